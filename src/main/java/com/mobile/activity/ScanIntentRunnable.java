package com.mobile.activity;

/**
 * Runnable that reruns the activity's BLE check, the same call the scan button's click makes.
 */
class ScanIntentRunnable implements Runnable {
    final mobile_activity_driver activity;

    ScanIntentRunnable(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recheckBle();
    }
}
