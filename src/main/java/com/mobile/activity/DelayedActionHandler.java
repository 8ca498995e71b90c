package com.mobile.activity;

import android.os.Handler;

/**
 * Adds no message handling of its own and only holds the activity. Messages sent to it are
 * dropped, while runnables posted to it still run.
 */
class DelayedActionHandler extends Handler {
    final mobile_activity_driver activity;

    DelayedActionHandler(mobile_activity_driver activity) {
        this.activity = activity;
    }
}
