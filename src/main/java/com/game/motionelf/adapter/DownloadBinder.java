package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.driver.state.GamepadState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.app.common.AppPrefs;
import com.flydigi.common.TVItemContainer;
import com.flydigi.common.TVTextView;
import com.common.util.FocusHelper;
import com.game.motionelf.R;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.tracker.HelpEventTracker;

import java.util.ArrayList;

/**
 * Binds download tasks to a fixed set of containers by index. Unlike ContainerBinder, unused
 * containers are removed from the layout with GONE.
 */
public class DownloadBinder
{
  Context context;
  private DisplayImageOptions displayOptions = null;
  public int focusIndex = 0;
  private ImageLoader imageLoader = null;
  private ArrayList<TVItemContainer> containers = new ArrayList();
  public ImageLoadingListener loadListener = new DownloadImageListener(this);
  private ArrayList<DownloadTask> tasks = new ArrayList();
  
  public DownloadBinder(Context paramContext)
  {
    this.context = paramContext;
    this.imageLoader = ImageLoader.getInstance();
    this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
  }
  
  private void bindItem(int paramInt, TVItemContainer paramTVItemContainer)
  {
    DownloadTask localDownloadTask = null;
    if (paramInt < this.tasks.size()) {
      localDownloadTask = (DownloadTask)this.tasks.get(paramInt);
    }
    // The holder is fetched before the null check so its top layout can be hidden together with
    // the container.
    DownloadHolder localDownloadHolder = holderFor(paramInt, paramTVItemContainer);
    if (localDownloadTask == null)
    {
      // GONE (8) collapses empty slots, so the visible rows close up instead of leaving gaps.
      paramTVItemContainer.setVisibility(8);
      localDownloadHolder.topLayout.setVisibility(8);
      return;
    }
    paramTVItemContainer.setVisibility(0);
    localDownloadHolder.topLayout.setVisibility(0);
    // Logs the downloaded size for running or paused tasks, in debug mode only.
    if (GamepadState.debug)
    {
      if (localDownloadTask.isDownloading())
      {
        Log.e(localDownloadTask.name, "下载中: " + String.valueOf(localDownloadTask.downloadedSize));
      }
      else if (localDownloadTask.isPaused())
      {
        Log.e(localDownloadTask.name, "暂停: " + String.valueOf(localDownloadTask.downloadedSize));
      }
    }
    localDownloadHolder.setItem(localDownloadTask);
    imageLoader.displayImage(localDownloadTask.iconUrl,localDownloadHolder.iconView, this.displayOptions, this.loadListener);
    localDownloadHolder.nameView.setText(localDownloadTask.name);
    // An unknown or zero total size shows 0% and avoids dividing by zero.
    if (localDownloadTask.totalSize <= 0L)
    {
      localDownloadHolder.progressDoing.setProgress(0);
      localDownloadHolder.progressPause.setProgress(0);
    }
    else
    {
      // Uses long arithmetic before the int cast, and multiplying by 100 first keeps precision: 30
      // of 120 gives 25.
      int i = (int)(localDownloadTask.downloadedSize * 100L / localDownloadTask.totalSize);
      localDownloadHolder.progressDoing.setProgress(i);
      // Both bars always carry the same value, whichever one is visible.
      localDownloadHolder.progressPause.setProgress(i);
    }
    // Shows both sizes as text in the form "downloaded / total".
    String str1 = String.format("%s / %s", new Object[] { AppPrefs.formatSize(localDownloadTask.downloadedSize), AppPrefs.formatSize(localDownloadTask.totalSize) });
    localDownloadHolder.label1View.setText(str1);
    String str2 = HelpEventTracker.getInstance().formatStatus(localDownloadTask.status);
    localDownloadHolder.label2View.setText(str2);
    // Runs before setStatus, so the holder's state reflects the task before the selection status
    // is applied.
    localDownloadHolder.updateState();
    // Selected rows get status 0 and all other rows get -1.
    if (localDownloadHolder.selected)
    {
      localDownloadHolder.setStatus(0);
      if (localDownloadHolder.state != 0) {
        int state = localDownloadHolder.state;
      }
    }
    else
    {
      localDownloadHolder.setStatus(-1);
    }
  }
  
  private void resetItem(int paramInt, TVItemContainer paramTVItemContainer)
  {
    // Clears the texts and hides both progress bars; the container's own visibility is left for
    // bindItem.
    DownloadHolder localDownloadHolder = holderFor(paramInt, paramTVItemContainer);
    localDownloadHolder.nameView.setText("");
    localDownloadHolder.progressDoing.setProgress(0);
    localDownloadHolder.progressPause.setProgress(0);
    localDownloadHolder.progressDoing.setVisibility(4);
    localDownloadHolder.progressPause.setVisibility(4);
    localDownloadHolder.label1View.setText("");
    localDownloadHolder.label2View.setText("");
    localDownloadHolder.title2View.setVisibility(8);
  }
  
  public void disableAllFocus()
  {
    for (int i = -1 + this.containers.size(); i >= 0; i--)
    {
      TVItemContainer localTVItemContainer = (TVItemContainer)this.containers.get(i);
      localTVItemContainer.setFocusable(false);
      localTVItemContainer.setFocusableInTouchMode(false);
    }
  }
  
  public void enableAllFocus()
  {
    for (int i = -1 + this.containers.size(); i >= 0; i--)
    {
      TVItemContainer localTVItemContainer = (TVItemContainer)this.containers.get(i);
      localTVItemContainer.setFocusable(true);
      localTVItemContainer.setFocusableInTouchMode(true);
    }
  }
  
  /**
   * focusIndex must be a valid container index, so this throws when no containers are set.
   */
  public void focusSelected()
  {
    FocusHelper.requestFocus((TVItemContainer)this.containers.get(this.focusIndex), true);
  }
  
  /**
   * The holder is created once per container and cached in its tag, and both title click listeners
   * are attached only at that point. The position is fixed when the holder is first created.
   */
  private DownloadHolder holderFor(int paramInt, View paramView)
  {
    Object localObject1 = paramView.getTag();
    DownloadHolder localDownloadHolder;
    if ((localObject1 != null) && ((localObject1 instanceof DownloadHolder))) {
      localDownloadHolder = (DownloadHolder)paramView.getTag();
    }
    else
    {
      DownloadHolder localDownloadHolder2 = new DownloadHolder(this);
      localDownloadHolder2.topLayout = paramView.findViewById(R.id.layout_top);
      localDownloadHolder2.iconView = ((ImageView)paramView.findViewById(R.id.iv_icon));
      localDownloadHolder2.nameView = ((TVTextView)paramView.findViewById(R.id.tv_name));
      localDownloadHolder2.progressDoing = ((ProgressBar)paramView.findViewById(R.id.pb_progress_dding));
      localDownloadHolder2.progressPause = ((ProgressBar)paramView.findViewById(R.id.pb_progress_pause));
      localDownloadHolder2.label1View = ((TVTextView)paramView.findViewById(R.id.tv_label_1));
      localDownloadHolder2.label2View = ((TVTextView)paramView.findViewById(R.id.tv_label_2));
      localDownloadHolder2.title1View = ((TVTextView)paramView.findViewById(R.id.tv_title1));
      localDownloadHolder2.title2View = ((TVTextView)paramView.findViewById(R.id.tv_title2));
      localDownloadHolder2.title2View.setOnClickListener(localDownloadHolder2.title2Listener);
      localDownloadHolder2.title1View.setOnClickListener(localDownloadHolder2.title1Listener);
      localDownloadHolder2.position = paramInt;
      localDownloadHolder2.resetView();
      // Code that holds only the icon view can reach the holder through this tag.
      localDownloadHolder2.iconView.setTag(localDownloadHolder2);
      paramView.setTag(localDownloadHolder2);
      localDownloadHolder = localDownloadHolder2;
    }
    return localDownloadHolder;
  }
  
  public void resetFocusIndex()
  {
    this.focusIndex = 0;
  }
  
  /**
   * Call this before setItems, which binds only the containers already held.
   */
  public void setContainers(ArrayList<TVItemContainer> paramArrayList)
  {
    this.containers.clear();
    this.containers.addAll(paramArrayList);
    for (int i = 0; i < this.containers.size(); i++) {
      resetItem(i, (TVItemContainer)this.containers.get(i));
    }
  }
  
  public void setFocusIndex(int paramInt)
  {
    this.focusIndex = paramInt;
  }
  
  public void setItems(ArrayList<DownloadTask> paramArrayList)
  {
    this.tasks.clear();
    this.tasks.addAll(paramArrayList);
    // Containers past the end of the task list are hidden, so a shorter list frees the trailing
    // slots.
    for (int i = 0; i < this.containers.size(); i++) {
      bindItem(i, (TVItemContainer)this.containers.get(i));
    }
  }
  
  /**
   * Picks the last visible container; focusIndex is unchanged when none is visible.
   */
  public void updateFocusIndex()
  {
    for (int i = -1 + this.containers.size(); i >= 0; i--)
    {
      if (((TVItemContainer)this.containers.get(i)).getVisibility() == 0)
      {
        this.focusIndex = i;
        return;
      }
    }
  }
}
