/*
 * Click handler for the first wee guide: only the back button reacts, finishing the screen, and
 * clicks on other views do nothing.
 */
package com.mobile.activity.help;

import android.view.View;

class ConnectionWee1ClickListener implements View.OnClickListener {
    final mobile_activity_gamepad_connection_wee1 activity;

    ConnectionWee1ClickListener(mobile_activity_gamepad_connection_wee1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.backButton) { // 返回
            this.activity.finish();
        }
    }
}
