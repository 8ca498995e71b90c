/*
 * Key-mapping test page. onCreate points the global FloatingConfig.profileName at a test profile
 * and starts the FloatingWindow service so the keys can be tried; the more button then ends the
 * page.
 */
package com.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.floating.FloatingConfig;
import com.game.motionelf.floating.FloatingWindow;

/**
 * 键位映射测试：打开悬浮窗试按键，完成时回答 result 1
 */
public class mobile_activity_keymapping extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.str_keymapping_title);
        ((TextView) findViewById(R.id.tv_page_desc)).setText(R.string.str_keymapping_desc);
        Button more = (Button) findViewById(R.id.btn_page_more);
        more.setText(R.string.str_keymapping_done);
        more.setVisibility(View.VISIBLE);
        // The name is set before the service is started, and nothing here restores the earlier
        // profile name.
        FloatingConfig.profileName = "test_keymapping";
        // The service is only started here; this page never stops it.
        startService(new Intent(this, FloatingWindow.class));
    }

    public void onClickMore(View view) {
        // This is the only place a result is set, so leaving with Back sets no result extra.
        Intent data = new Intent();
        data.putExtra("result", 1);
        setResult(RESULT_OK, data);
        finish();
    }
}
