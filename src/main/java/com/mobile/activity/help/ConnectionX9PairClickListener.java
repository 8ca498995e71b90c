/*
 * Click handler for the X9 pairing guide: a click on the back button finishes the screen, and
 * clicks on other views do nothing.
 */
package com.mobile.activity.help;

import android.view.View;

class ConnectionX9PairClickListener implements View.OnClickListener {
    final mobile_activity_gamepad_connection_x9_pair activity;

    ConnectionX9PairClickListener(mobile_activity_gamepad_connection_x9_pair activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.backButton) { // 返回
            this.activity.finish();
        }
    }
}
