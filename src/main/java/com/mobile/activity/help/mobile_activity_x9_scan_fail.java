/*
 * Scan-fail page built on the simple layout: it makes the layout's more button visible, relabels
 * it, and sends its click to the X9 help page.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.mobile.activity.mobile_activity_help_x9;

public class mobile_activity_x9_scan_fail extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.str_scan_fail_title);
        ((TextView) findViewById(R.id.tv_page_desc)).setText(R.string.str_scan_fail_desc);
        Button more = (Button) findViewById(R.id.btn_page_more);
        more.setText(R.string.str_scan_fail_more);
        more.setVisibility(View.VISIBLE);
    }

    /**
     * Has the public void (View) form that a layout onClick attribute needs; starting the help
     * page leaves this screen below it on the stack.
     */
    public void onClickMore(View view) {
        startActivity(new Intent(this, mobile_activity_help_x9.class));
    }
}
