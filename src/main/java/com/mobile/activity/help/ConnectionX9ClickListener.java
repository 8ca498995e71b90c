/*
 * Click handler for the X9 connection guide: only its back button reacts, finishing the screen,
 * and any other view is ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class ConnectionX9ClickListener implements View.OnClickListener {
    final mobile_activity_gamepad_connection_x9 activity;

    ConnectionX9ClickListener(mobile_activity_gamepad_connection_x9 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.backButton) { // 返回
            this.activity.finish();
        }
    }
}
