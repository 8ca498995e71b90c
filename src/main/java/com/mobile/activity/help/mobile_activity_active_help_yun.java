/*
 * Shows the shared simple-page layout with its title and description set to the yun activation
 * strings, and adds nothing beyond what ActivityBase does.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_active_help_yun extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.str_yun_active);
        ((TextView) findViewById(R.id.tv_page_desc)).setText(R.string.str_yun_help_desc);
    }
}
