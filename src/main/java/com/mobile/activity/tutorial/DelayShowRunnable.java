/*
 * Runnable that only calls openMotionelf on tutorial step five, so that call can be scheduled on a
 * handler.
 */
package com.mobile.activity.tutorial;

class DelayShowRunnable implements Runnable {
    final ActivityTutorialStep5 activity;

    DelayShowRunnable(ActivityTutorialStep5 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.openMotionelf();
    }
}
