/*
 * Click handler for the second wee guide: a click on its back button closes the screen, and other
 * views are ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class ConnectionWee2ClickListener implements View.OnClickListener {
    final mobile_activity_gamepad_connection_wee2 activity;

    ConnectionWee2ClickListener(mobile_activity_gamepad_connection_wee2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.backButton) { // 返回
            this.activity.finish();
        }
    }
}
