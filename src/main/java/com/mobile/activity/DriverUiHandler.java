/*
 * A one-second loop on the driver screen that reschedules itself. Each TIMER_CHECK_BOND message
 * refreshes the UI, runs the active and version-low dialog checks and reports the device info,
 * then queues the next message. Once the activity's finished flag is set, no further message is
 * queued and the loop ends.
 */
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
        // One check a second while the screen is open.
        if (msg.what == mobile_activity_driver.TIMER_CHECK_BOND && !activity.finished) {
            activity.postUiRefresh();
            activity.showActiveDialog();
            activity.showVersionLowDialog();
            activity.reportDeviceInfo();
            // One loop: the queued check carries this handler, so posted runnables (also what 0)
            // and a check sent from outside are left alone.
            removeMessages(mobile_activity_driver.TIMER_CHECK_BOND, this);
            sendMessageDelayed(obtainMessage(mobile_activity_driver.TIMER_CHECK_BOND, this), 1000);
        }
    }
}
