/*
 * Fills a fixed set of TVItemContainer rows with DownloadTask records, one task per row by
 * matching index, showing name, icon, progress percent, sizes and a status label. setContainers
 * installs and blanks the rows, then setItems copies the task list and binds every row, collapsing
 * rows that have no task. Child views are looked up once per row and kept in a DownloadHolder
 * stored as the row's tag. focusIndex is shared by the focus methods, and icons load
 * asynchronously through the shared ImageLoader.
 */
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

public class DownloadBinder
{
  Context context;
  private DisplayImageOptions displayOptions = null;
  public int focusIndex = 0;
  private ImageLoader imageLoader = null;
  private ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
  public ImageLoadingListener loadListener = new DownloadImageListener(this);
  private ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
  
  public DownloadBinder(Context context)
  {
    this.context = context;
    this.imageLoader = ImageLoader.getInstance();
    // Icons are cached in memory and on disk, with a transparent colour for loading, empty and
    // failed states and 2 bytes per pixel through RGB_565.
    this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
  }
  
  private void bindItem(int position, TVItemContainer container)
  {
    DownloadTask task = null;
    if (position < this.tasks.size()) {
      task = this.tasks.get(position);
    }
    // The holder is fetched before the null check, so even an empty row gets a holder and its top
    // layout can be hidden.
    DownloadHolder holder = holderFor(position, container);
    if (task == null)
    {
      // GONE collapses empty slots, so the visible rows close up instead of leaving gaps.
      container.setVisibility(View.GONE);
      holder.topLayout.setVisibility(View.GONE);
      return;
    }
    container.setVisibility(View.VISIBLE);
    holder.topLayout.setVisibility(View.VISIBLE);
    // Logs the downloaded size of downloading or paused tasks only while GamepadState.debug is
    // set, tagged with the task name.
    if (GamepadState.debug)
    {
      if (task.isDownloading())
      {
        Log.e(task.name, "下载中: " + task.downloadedSize);
      }
      else if (task.isPaused())
      {
        Log.e(task.name, "暂停: " + task.downloadedSize);
      }
    }
    holder.setItem(task);
    imageLoader.displayImage(task.iconUrl,holder.iconView, this.displayOptions, this.loadListener);
    holder.nameView.setText(task.name);
    // A total of zero or less gives no percent and also keeps the division below from dividing by
    // zero.
    if (task.totalSize <= 0L)
    {
      holder.progressDoing.setProgress(0);
      holder.progressPause.setProgress(0);
    }
    else
    {
      // Multiplying before dividing keeps the integer percent: 512 of 2048 bytes gives 51200 /
      // 2048 = 25. Long arithmetic keeps the product from overflowing for large files, and both
      // bars get the same value.
      int percent = (int)(task.downloadedSize * 100L / task.totalSize);
      holder.progressDoing.setProgress(percent);
      holder.progressPause.setProgress(percent);
    }
    // Shows downloaded and total size side by side, each formatted by AppPrefs.formatSize.
    holder.label1View.setText(String.format("%s / %s", AppPrefs.formatSize(task.downloadedSize), AppPrefs.formatSize(task.totalSize)));
    holder.label2View.setText(HelpEventTracker.getInstance().formatStatus(task.status));
    holder.updateState();
    // The status code passed depends on the holder's selected flag, which is read after
    // updateState has run.
    if (holder.selected)
    {
      holder.setStatus(0);
    }
    else
    {
      holder.setStatus(-1);
    }
  }
  
  /**
   * Blanks the texts, zeroes and hides both progress bars and collapses the second title, leaving
   * the row's visibility unchanged.
   */
  private void resetItem(int position, TVItemContainer container)
  {
    DownloadHolder holder = holderFor(position, container);
    holder.nameView.setText("");
    holder.progressDoing.setProgress(0);
    holder.progressPause.setProgress(0);
    holder.progressDoing.setVisibility(View.INVISIBLE);
    holder.progressPause.setVisibility(View.INVISIBLE);
    holder.label1View.setText("");
    holder.label2View.setText("");
    holder.title2View.setVisibility(View.GONE);
  }
  
  public void disableAllFocus()
  {
    for (int i = this.containers.size() - 1; i >= 0; i--)
    {
      TVItemContainer container = this.containers.get(i);
      container.setFocusable(false);
      container.setFocusableInTouchMode(false);
    }
  }
  
  public void enableAllFocus()
  {
    for (int i = this.containers.size() - 1; i >= 0; i--)
    {
      TVItemContainer container = this.containers.get(i);
      container.setFocusable(true);
      container.setFocusableInTouchMode(true);
    }
  }
  
  public void focusSelected()
  {
    FocusHelper.requestFocus(this.containers.get(this.focusIndex), true);
  }
  
  /**
   * On first use this also wires both title click listeners once and tags the icon view with the
   * holder, so code that has only the icon view can still reach it. Position is recorded only at
   * creation.
   */
  private DownloadHolder holderFor(int position, View view)
  {
    Object tag = view.getTag();
    DownloadHolder holder;
    if (tag instanceof DownloadHolder) {
      holder = (DownloadHolder)tag;
    }
    else
    {
      holder = new DownloadHolder(this);
      holder.topLayout = view.findViewById(R.id.layout_top);
      holder.iconView = ((ImageView)view.findViewById(R.id.iv_icon));
      holder.nameView = ((TVTextView)view.findViewById(R.id.tv_name));
      holder.progressDoing = ((ProgressBar)view.findViewById(R.id.pb_progress_dding));
      holder.progressPause = ((ProgressBar)view.findViewById(R.id.pb_progress_pause));
      holder.label1View = ((TVTextView)view.findViewById(R.id.tv_label_1));
      holder.label2View = ((TVTextView)view.findViewById(R.id.tv_label_2));
      holder.title1View = ((TVTextView)view.findViewById(R.id.tv_title1));
      holder.title2View = ((TVTextView)view.findViewById(R.id.tv_title2));
      holder.title2View.setOnClickListener(holder.title2Listener);
      holder.title1View.setOnClickListener(holder.title1Listener);
      holder.position = position;
      holder.resetView();
      holder.iconView.setTag(holder);
      view.setTag(holder);
    }
    return holder;
  }
  
  public void resetFocusIndex()
  {
    this.focusIndex = 0;
  }
  
  public void setContainers(ArrayList<TVItemContainer> containers)
  {
    this.containers.clear();
    this.containers.addAll(containers);
    for (int i = 0; i < this.containers.size(); i++) {
      resetItem(i, this.containers.get(i));
    }
  }
  
  public void setFocusIndex(int index)
  {
    this.focusIndex = index;
  }
  
  public void setItems(ArrayList<DownloadTask> tasks)
  {
    this.tasks.clear();
    this.tasks.addAll(tasks);
    // The loop runs over the rows, so tasks beyond the row count are not shown, and rows beyond
    // the task count are collapsed.
    for (int i = 0; i < this.containers.size(); i++) {
      bindItem(i, this.containers.get(i));
    }
  }
  
  /**
   * Because empty rows are GONE, this picks the last row that holds a task, for example 2 when 3
   * tasks fill 5 rows; if none is visible, focusIndex is left as it was.
   */
  public void updateFocusIndex()
  {
    for (int i = this.containers.size() - 1; i >= 0; i--)
    {
      if (this.containers.get(i).getVisibility() == View.VISIBLE)
      {
        this.focusIndex = i;
        return;
      }
    }
  }
}
