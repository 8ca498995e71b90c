/*
 * Keeps every link inside the floating tutorial: shouldOverrideUrlLoading loads the URL into the
 * activity's own webView and returns true, so the WebView does not hand the URL elsewhere.
 */
package com.mobile.activity.tutorial;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FloatingWebViewClient extends WebViewClient {
    final ActivityTutorialStartFloating activity;

    FloatingWebViewClient(ActivityTutorialStartFloating activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.webView.loadUrl(url);
        return true;
    }
}
