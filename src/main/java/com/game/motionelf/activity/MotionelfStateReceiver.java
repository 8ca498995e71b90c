/*
 * Routes the launcher's two kinds of broadcast. A connectivity change refreshes the wifi state and
 * asks the main page to reload. A service event whose "action" extra is "state" goes to
 * DriverState.readState. Events with any other action extra are dropped. The receiver was
 * registered without a handler, so onReceive runs on the main thread.
 */
package com.game.motionelf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.driver.state.DriverState;

class MotionelfStateReceiver extends BroadcastReceiver {
    final ActivityMotionelf activity;

    MotionelfStateReceiver(ActivityMotionelf activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Network changes are told apart by the intent's action, while service events carry their
        // kind in the "action" extra.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            activity.updateWifiState();
            // On a network change the current page asks again for what it could not load.
            activity.mainPage.postDelayedRefresh();
        } else if ("state".equals(intent.getStringExtra("action"))) {
            DriverState.readState(intent);
        }
    }
}
