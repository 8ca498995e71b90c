/*
 * Shows the wee pair-fail layout; onClickBack has the public void (View) form that a layout
 * onClick attribute requires, and it finishes the screen.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/*
 * Wee gamepad pair fail help activity.
 */
public class mobile_activity_gamepad_wee_pair_fail extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_activity_gamepad_wee_pair_fail);
    }

    public void onClickBack(View view) { // 返回
        finish();
    }
}
