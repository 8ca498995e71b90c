/*
 * Wraps the two ways a view takes focus: a plain request, or a request that first leaves touch
 * mode. setFocus uses the touch-mode form to give focus and clearFocus to drop it.
 */
package com.common.util;

import android.view.View;

public class FocusHelper {

    public static void requestFocus(View view) {
        requestFocus(view, false);
    }

    /**
     * @param fromTouch 为 true 时先退出触摸模式，触摸模式下也能获得焦点
     */
    public static void requestFocus(View view, boolean fromTouch) {
        if (fromTouch) {
            view.requestFocusFromTouch();
        } else {
            view.requestFocus();
        }
    }

    public static void setFocus(View view, boolean focused) {
        if (focused) {
            requestFocus(view, true);
        } else {
            view.clearFocus();
        }
    }
}
