package com.common.util;

import android.view.View;

public class FocusHelper {

    public static void requestFocus(View view) {
        requestFocus(view, false);
    }

    /**
     * @param touchMode 为 true 时触摸模式下也能获得焦点
     */
    public static void requestFocus(View view, boolean touchMode) {
        if (view == null) {
            return;
        }
        if (touchMode) {
            view.setFocusableInTouchMode(true);
            view.requestFocusFromTouch();
        }
        view.requestFocus();
    }

    public static void setFocus(View view, boolean focused) {
        if (view == null) {
            return;
        }
        if (focused) {
            requestFocus(view, true);
        } else {
            view.clearFocus();
        }
    }
}
