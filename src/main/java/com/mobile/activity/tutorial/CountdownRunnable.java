/*
 * Runnable that only calls tickCountdown on tutorial step five, so each tick can be posted or
 * delayed on a handler.
 */
package com.mobile.activity.tutorial;

class CountdownRunnable implements Runnable {
    final ActivityTutorialStep5 activity;

    CountdownRunnable(ActivityTutorialStep5 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.tickCountdown();
    }
}
