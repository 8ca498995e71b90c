/*
 * Receives image-loading callbacks for DownloadBinder icons; every callback is empty, so the
 * start, completion, failure or cancellation of a load causes no further action, and the holder
 * image is set by the loader alone.
 */
package com.game.motionelf.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DownloadImageListener
  implements ImageLoadingListener
{
  final DownloadBinder binder;
  
  DownloadImageListener(DownloadBinder binder)
  {
    this.binder = binder;
  }
  
  public void onLoadingStarted(String imageUri, View view) {}
  
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}
  
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
  
  public void onLoadingCancelled(String imageUri, View view) {}
}
