/*
 * Bound to the main looper, so the screen's goToSelection runs on the UI thread whichever thread
 * sends; any message, whatever its what, triggers it.
 */
package com.mobile.activity.help;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ConnectedMessageHandler extends Handler {
    final mobile_activity_gamepad_connected_x9et owner;

    ConnectedMessageHandler(mobile_activity_gamepad_connected_x9et owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.goToSelection(); // 手柄已断开
    }
}
