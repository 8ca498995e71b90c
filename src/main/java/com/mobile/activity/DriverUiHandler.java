package com.mobile.activity;

import android.os.Handler;
import android.os.Message;

class DriverUiHandler extends Handler {
    final mobile_activity_driver activity;

    DriverUiHandler(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // TIMER_CHECK_BOND: one check a second while the screen is open.
        if (msg.what == 0 && !activity.finished) {
            activity.postUiRefresh();
            activity.showActiveDialog();
            activity.showVersionLowDialog();
            activity.reportDeviceInfo();
            removeMessages(0);
            sendEmptyMessageDelayed(0, 1000);
        }
    }
}
