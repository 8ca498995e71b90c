package com.game.motionelf.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * All callbacks are empty, so loaded or failed icons trigger no further action.
 */
class ImageLoadListener implements ImageLoadingListener {
    final ContainerBinder binder;

    ImageLoadListener(ContainerBinder paramContainerBinder) {
        this.binder = paramContainerBinder;
    }

    public void onLoadingStarted(String paramString, View paramView) {
    }

    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
    }

    public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {
    }

    public void onLoadingCancelled(String paramString, View paramView) {
    }
}
