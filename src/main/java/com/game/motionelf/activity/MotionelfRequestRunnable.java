/*
 * Carries one request onto a worker thread: sendRequest wraps the action and data here, and run
 * hands them back to runRequest off the main thread.
 */
package com.game.motionelf.activity;

class MotionelfRequestRunnable implements Runnable {
    final ActivityMotionelf activity;
    final String action;
    final Object data;

    MotionelfRequestRunnable(ActivityMotionelf activity, String action, Object data) {
        this.activity = activity;
        this.action = action;
        this.data = data;
    }

    @Override
    public void run() {
        activity.runRequest(action, data);
    }
}
