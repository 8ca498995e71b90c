/*
 * Restarts or abandons the Bluetooth LE scan based on how many tries the poster counted. Below
 * MAX_SCAN_TRIES it reports a first-start scan event and scans again; at MAX_SCAN_TRIES or more it
 * opens the scan-fail page.
 */
package com.mobile.activity;

class ScanRetryRunnable implements Runnable {
    /**
     * Failed scans allowed before the scan-fail page opens.
     */
    static final int MAX_SCAN_TRIES = 3;
    final mobile_activity_driver activity;
    final int count;

    ScanRetryRunnable(mobile_activity_driver activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // Example: a count of 2 scans again, while a count of 3 gives up.
        if (count < MAX_SCAN_TRIES) {
            activity.sendBleScanEvent(mobile_activity_driver.SCAN_FROM_FIRST_START);
            activity.startBleScan();
        } else {
            activity.openScanFailActivity();
        }
    }
}
