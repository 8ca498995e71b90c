/*
 * Menu screen whose six public click handlers each start one guide screen through openGuide, with
 * no extras and no result expected back. The selection screen therefore stays below the guide on
 * the back stack.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/*
 * Gamepad selection activity: the user picks the gamepad model and opens its guide, to connect a
 * paired gamepad or to pair it the first time.
 */
public class mobile_activity_gamepad_selection extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_activity_gamepad_selection);
    }

    private void openGuide(Class<?> guide) {
        startActivity(new Intent(this, guide));
    }

    public void onClickX9(View view) {
        openGuide(mobile_activity_gamepad_connection_x9.class);
    }

    /**
     * Each model has a pair of handlers: the plain one opens the first guide (x9, x9et1, wee1),
     * and the Pair one opens the pairing guide (x9_pair, x9et2, wee2).
     */
    public void onClickX9Pair(View view) {
        openGuide(mobile_activity_gamepad_connection_x9_pair.class);
    }

    public void onClickX9et(View view) {
        openGuide(mobile_activity_gamepad_connection_x9et1.class);
    }

    public void onClickX9etPair(View view) {
        openGuide(mobile_activity_gamepad_connection_x9et2.class);
    }

    public void onClickWee(View view) {
        openGuide(mobile_activity_gamepad_connection_wee1.class);
    }

    public void onClickWeePair(View view) {
        openGuide(mobile_activity_gamepad_connection_wee2.class);
    }

    /**
     * Like the others, this handler has the public void (View) form that a layout onClick
     * attribute needs.
     */
    public void onClickBack(View view) { // 返回
        finish();
    }
}
