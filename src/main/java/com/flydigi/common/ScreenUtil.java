/*
 * Copies the display metrics into the app-wide fields in AppPrefs and derives scale factors from
 * the fixed design size.
 */
package com.flydigi.common;

import android.util.DisplayMetrics;

import com.app.common.AppPrefs;

/**
 * 屏幕尺寸：界面按 1280x720 设计，按实际尺寸缩放
 */
public class ScreenUtil {

    public static final int DESIGN_WIDTH = 1280;
    public static final int DESIGN_HEIGHT = 720;

    public static void setDisplayMetrics(DisplayMetrics metrics) {
        AppPrefs.screenWidth = metrics.widthPixels;
        AppPrefs.screenHeight = metrics.heightPixels;
        // Uses the shorter edge, so the value is the same in portrait and landscape.
        AppPrefs.screenMinEdge = Math.min(metrics.widthPixels, metrics.heightPixels);
        AppPrefs.densityDpi = metrics.densityDpi;
        // The cast to float comes first so the division keeps its fraction. For example, 1920x1080
        // gives 1.5 on both axes, and a width of 800 gives 0.625 rather than 0.
        AppPrefs.scaleX = (float) metrics.widthPixels / DESIGN_WIDTH;
        AppPrefs.scaleY = (float) metrics.heightPixels / DESIGN_HEIGHT;
    }
}
