package com.mobile.activity;

/**
 * Runnable that starts the same app launch on the driver activity that a click on the driver state
 * image does.
 */
class ActiveDriverRunnable implements Runnable {
    final mobile_activity_driver activity;

    ActiveDriverRunnable(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.launchFlydigiApp();
    }
}
