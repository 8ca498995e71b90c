/*
 * Feedback page on the simple layout. On create it records a page-start event tagged with the
 * opener's id, and its more button opens the forum thread through AppPrefs.
 */
package com.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.common.AppPrefs;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.tracker.HelpEventTracker;

/**
 * 意见反馈：extra enterId 是打开它的页面
 */
public class mobile_activity_feedback extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.str_feedback_title);
        ((TextView) findViewById(R.id.tv_page_desc)).setText(R.string.str_feedback_desc);
        Button more = (Button) findViewById(R.id.btn_page_more);
        more.setText(R.string.str_feedback_open);
        more.setVisibility(View.VISIBLE);
        // The id is sent as a one-element string array; without an enterId extra it is "0".
        HelpEventTracker.getInstance().trackPageStart("feedback",
                new String[]{String.valueOf(getIntent().getIntExtra("enterId", 0))});
    }

    /**
     * Each click opens the forum thread again, and this page stays open below it.
     */
    public void onClickMore(View view) {
        AppPrefs.openForumThread(this);
    }
}
