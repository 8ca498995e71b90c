/*
 * Reuses the simple-page layout and sets its title and description to the X9 help strings; it adds
 * nothing else to what ActivityBase does.
 */
package com.mobile.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_help_x9 extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.str_help_x9_title);
        ((TextView) findViewById(R.id.tv_page_desc)).setText(R.string.str_help_x9_desc);
    }
}
