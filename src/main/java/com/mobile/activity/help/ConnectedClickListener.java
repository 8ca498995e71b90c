/*
 * Click handler for the connected screen: a click on its back button finishes the screen, and any
 * other view is ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class ConnectedClickListener implements View.OnClickListener {
    final mobile_activity_gamepad_connected_x9et activity;

    ConnectedClickListener(mobile_activity_gamepad_connected_x9et activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.backButton) { // 返回
            this.activity.finish();
        }
    }
}
