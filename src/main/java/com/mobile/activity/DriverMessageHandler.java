package com.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.app.common.AppPrefs;
import com.game.motionelf.stats.StatsReporter;

/**
 * Handler for the device report answer. Any code other than 0, including -1 when the server could
 * not be reached, leaves the first-start flag as it was.
 */
class DriverMessageHandler extends Handler {
    final mobile_activity_driver activity;

    DriverMessageHandler(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The server took the device report: the first start is over.
        if (msg.what == StatsReporter.MSG_REPORT_DEVICE && msg.arg1 == 0) {
            AppPrefs.setFirstStart(activity, false);
        }
    }
}
