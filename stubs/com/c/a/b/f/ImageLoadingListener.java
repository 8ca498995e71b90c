package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.FailReason;

/**
 * Stand-in for the outside image loader's listener under its shrunk names:
 * a(uri, view) is loading started, b(uri, view) is loading cancelled.
 */
public interface ImageLoadingListener {

    void a(String uri, View view);

    void onLoadingComplete(String uri, View view, Bitmap bitmap);

    void onLoadingFailed(String uri, View view, FailReason failReason);

    void b(String uri, View view);
}
