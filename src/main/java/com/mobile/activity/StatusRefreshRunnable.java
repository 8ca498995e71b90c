/*
 * Runnable that only calls the driver screen's postUiRefresh, so that refresh can be posted or
 * delayed like any task.
 */
package com.mobile.activity;

class StatusRefreshRunnable implements Runnable {
    final mobile_activity_driver activity;

    StatusRefreshRunnable(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postUiRefresh();
    }
}
