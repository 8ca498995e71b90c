/*
 * A scanning page with a single button. instance exposes the open page to other code while it
 * lives, and the button closes the page after returning RESULT_OK with result 1.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * 搜索手柄：instance 在打开时有值；取消时回答 result 1
 */
public class ActivityScanBluetooth extends ActivityBase {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points here, so a newer page keeps
     * its own reference.
     */
    public static ActivityScanBluetooth instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.mobile_layout_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.mobile_first_remote_scan_title);
        ((TextView) findViewById(R.id.tv_page_desc)).setText(R.string.str_scan_searching);
        Button more = (Button) findViewById(R.id.btn_page_more);
        // The layout's optional "more" button is reused as the "no" button and made visible.
        more.setText(R.string.str_button_no);
        more.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    public void onClickMore(View view) {
        Intent data = new Intent();
        data.putExtra("result", 1);
        // The result code is OK even though this is a cancel; callers recognise it by the result
        // extra being 1.
        setResult(RESULT_OK, data);
        finish();
    }
}
