package com.mobile.activity;

import com.game.motionelf.config.AppConfig;

/**
 * Copies AppConfig.statusText into the activity's try-device text. The value is read when the
 * runnable runs, not when it is posted.
 */
class BleStatusRunnable implements Runnable {
    final mobile_activity_driver activity;

    BleStatusRunnable(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setTryDeviceText(AppConfig.statusText);
    }
}
