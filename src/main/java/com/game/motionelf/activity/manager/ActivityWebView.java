/*
 * Fills the screen with a WebView and loads the path extra into it. No settings are changed, so
 * the WebView defaults apply; for example, JavaScript stays off.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.webkit.WebView;

import com.game.motionelf.activity.ActivityBase;

/**
 * 打开 extra path 指向的网页
 */
public class ActivityWebView extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("path"));
    }
}
