/*
 * Shows the instruction layout; onClickBack has the public void (View) form that a layout onClick
 * attribute needs, and it finishes the screen.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/*
 * Xiaoyou gamepad instruction activity.
 */
public class mobile_activity_xiaoyou_instruction extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_activity_xiaoyou_instruction);
    }

    public void onClickBack(View view) { // 返回
        finish();
    }
}
