package com.flydigi.common;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import com.app.common.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildScreenUtilTest {

    @After
    public void restoreDesignSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = 1280;
        metrics.heightPixels = 720;
        metrics.densityDpi = 160;
        ScreenUtil.setDisplayMetrics(metrics);
    }

    @Test
    public void scalesFromThe1280x720Design() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = 1920;
        metrics.heightPixels = 1080;
        metrics.densityDpi = 320;
        ScreenUtil.setDisplayMetrics(metrics);
        assertEquals(1.5f, AppPrefs.scaleX, 0.001f);
        assertEquals(1.5f, AppPrefs.scaleY, 0.001f);
        assertEquals(1080, AppPrefs.screenMinEdge);
        assertEquals(320f, AppPrefs.densityDpi, 0.001f);

        metrics.widthPixels = 720;
        metrics.heightPixels = 1280;
        ScreenUtil.setDisplayMetrics(metrics);
        assertEquals(0.5625f, AppPrefs.scaleX, 0.001f);
        assertEquals(720, AppPrefs.screenMinEdge);
    }
}
