package com.game.motionelf.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.FailReason;
import com.c.a.b.f.ImageLoadingListener;

/**
 * All callbacks are empty, so loaded or failed icons trigger no further action.
 */
class ImageLoadListener implements ImageLoadingListener {
    final ContainerBinder binder;

    ImageLoadListener(ContainerBinder paramContainerBinder) {
        this.binder = paramContainerBinder;
    }

    public void a(String paramString, View paramView) {
    }

    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
    }

    public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {
    }

    public void b(String paramString, View paramView) {
    }
}
