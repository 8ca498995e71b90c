/*
 * Forwards a view click to its DownloadHolder with a fixed code, so one holder can tell its row,
 * pause-or-resume and delete clicks apart.
 */
package com.game.motionelf.adapter;

import android.view.View;

/**
 * which: 0 the row, 1 pause or resume, 2 delete.
 */
class DownloadHolderClickListener implements View.OnClickListener {
    final DownloadHolder holder;
    final int which;

    DownloadHolderClickListener(DownloadHolder holder, int which) {
        this.holder = holder;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        holder.onClick(which);
    }
}
