package com.game.motionelf.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * All callbacks are empty, so loaded or failed icons for download rows trigger no further action.
 */
class DownloadImageListener
  implements ImageLoadingListener
{
  final DownloadBinder binder;
  
  DownloadImageListener(DownloadBinder paramDownloadBinder)
  {
    this.binder = paramDownloadBinder;
  }
  
  public void onLoadingStarted(String paramString, View paramView) {}
  
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {}
  
  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {}
  
  public void onLoadingCancelled(String paramString, View paramView) {}
}
