/*
 * Main-thread handler for the launcher: message 5, with a Bundle, switches the gamepad mode
 * through the activity, and every other message is ignored.
 */
package com.game.motionelf.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class MotionelfHandler extends Handler {
    final ActivityMotionelf activity;

    MotionelfHandler(ActivityMotionelf activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 5) {
            activity.switchMode((Bundle) msg.obj);
        }
    }
}
