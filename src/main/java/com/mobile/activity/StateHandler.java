/*
 * Handler that keeps a reference to the driver screen and handles no messages itself; it binds to
 * the looper of the constructing thread.
 */
package com.mobile.activity;

import android.os.Handler;

class StateHandler extends Handler {
    final mobile_activity_driver activity;

    StateHandler(mobile_activity_driver activity) {
        this.activity = activity;
    }
}
