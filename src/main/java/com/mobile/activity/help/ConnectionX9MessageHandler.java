/*
 * Bound to the main looper, so goToConnected runs on the UI thread whichever thread sends; every
 * message triggers it, whatever its what.
 */
package com.mobile.activity.help;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ConnectionX9MessageHandler extends Handler {
    final mobile_activity_gamepad_connection_x9 owner;

    ConnectionX9MessageHandler(mobile_activity_gamepad_connection_x9 owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.goToConnected(); // 已找到X9手柄
    }
}
