/*
 * Shows the X9 connected layout; onClickBack has the public void (View) form that a layout onClick
 * attribute needs, and it closes the screen.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/*
 * X9 gamepad connected activity.
 */
public class mobile_activity_gamepad_connected_x9 extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_activity_gamepad_connected_x9);
    }

    public void onClickBack(View view) { // 返回
        finish();
    }
}
