/*
 * Reuses the simple-page layout and sets its title and description to the driver help strings; it
 * has no other behaviour beyond what ActivityBase adds.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_dialog_help extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.str_driver_help);
        ((TextView) findViewById(R.id.tv_page_desc)).setText(R.string.str_driver_help_desc);
    }
}
