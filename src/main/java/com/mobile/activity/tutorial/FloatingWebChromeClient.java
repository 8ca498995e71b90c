/*
 * Chrome client for the floating-window guide's web view. It mirrors page load progress onto the
 * activity's progress bar; its other callbacks only defer to WebChromeClient.
 */
package com.mobile.activity.tutorial;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FloatingWebChromeClient extends WebChromeClient {

    final ActivityTutorialStartFloating activity;

    public FloatingWebChromeClient(ActivityTutorialStartFloating activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Passes the activity's web view, not the view argument, to the default implementation.
        return super.onCreateWindow(activity.webView, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Shown on every update and hidden at 100, so each new load brings the bar back.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
        if(newProgress == 100) {

            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
