/*
 * Binds one DownloadTask to a row of the downloads list. setItem attaches the task, and
 * updateState sets the progress bars and the pause or resume label from its status. Every click
 * goes through onClick, which acts on the task and then has the binder rebuild the list from
 * DownloadTask.getTasks(). The listeners carry which click it was: 0 for the row, 1 for title1, 2
 * for title2.
 */
package com.game.motionelf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.tracker.HelpEventTracker;

/**
 * One download row. title1 pauses or resumes its task; title2 deletes it and shows on the
 * selected row only. A click on the row's top layout selects or unselects the row.
 */
public class DownloadHolder {
    final DownloadBinder binder;
    View topLayout;
    ImageView iconView;
    TVTextView nameView;
    TVTextView label1View;
    TVTextView label2View;
    TVTextView title1View;
    TVTextView title2View;
    ProgressBar progressDoing;
    ProgressBar progressPause;
    View.OnClickListener title1Listener = new DownloadHolderClickListener(this, 1);
    View.OnClickListener title2Listener = new DownloadHolderClickListener(this, 2);
    int position = 0;
    boolean selected = false;
    /**
     * The bound task's status when the row was last bound.
     */
    int state = 0;
    /**
     * Must be set through setItem before updateState or any click, because both use it without a
     * check.
     */
    private DownloadTask task = null;

    public DownloadHolder(DownloadBinder binder) {
        this.binder = binder;
    }

    public void setItem(DownloadTask task) {
        this.task = task;
    }

    public void resetView() {
        // A new row listener is made on each reset. The title listeners are made once per holder.
        topLayout.setOnClickListener(new DownloadHolderClickListener(this, 0));
    }

    /**
     * A running task shows the running bar and offers pause; any other shows the still bar and
     * offers resume, except a finished one, which offers nothing.
     */
    public void updateState() {
        state = task.status;
        // The visible bars and the label follow isDownloading(), not the stored state value.
        boolean doing = task.isDownloading();
        progressDoing.setVisibility(doing ? View.VISIBLE : View.INVISIBLE);
        progressPause.setVisibility(doing ? View.INVISIBLE : View.VISIBLE);
        title1View.setText(doing ? R.string.str_pages_pause : R.string.str_pages_resume);
        // Only a task whose status equals HelpEventTracker.STATUS_DONE hides the pause and resume
        // button.
        title1View.setVisibility(state == HelpEventTracker.STATUS_DONE ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 0 (selected) shows the delete button, -1 hides it.
     */
    public void setStatus(int status) {
        // GONE rather than INVISIBLE, so a hidden delete button takes up no space.
        title2View.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
    }

    void onClick(int which) {
        if (which == 0) {
            selected = !selected;
        } else if (which == 2) {
            selected = false;
            // The selection is cleared first, so a row later bound to this holder doesn't start
            // out selected.
            task.delete();
        } else if (task.isDownloading()) {
            task.pause();
        } else {
            task.resume();
        }
        // Every click, including a plain selection toggle, rebuilds the whole list. A deleted task
        // disappears and all labels refresh.
        binder.setItems(DownloadTask.getTasks());
    }
}
