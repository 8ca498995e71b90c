/*
 * Handles a click on a location list item. It sends empty message 2 to the location fragment's
 * handler and focuses the clicked view. If the view's tag holds a holder, its position becomes the
 * adapter's selected position, and the holder's item id is reported to the tracker when an item is
 * present.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.common.util.FocusHelper;
import com.flydigi.common.TVItemContainer;
import com.game.motionelf.adapter.LocationItemHolder;
import com.game.motionelf.tracker.HelpEventTracker;

class FragmentGMLocationClickListener implements View.OnClickListener {
    final FragmentGMLocation location;

    FragmentGMLocationClickListener(FragmentGMLocation location) {
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        this.location.handler.sendEmptyMessage(2);
        FocusHelper.setFocus(v, true);
        LocationItemHolder holder = (LocationItemHolder) ((TVItemContainer) v).getTag();
        if (holder != null) {
            this.location.getAdapter().setSelectedPosition(holder.getPosition());
            // A holder without an item still changes the selection but is not tracked.
            if (holder.getItem() != null) {
                HelpEventTracker.getInstance().trackItemClick(holder.getItem().id);
            }
        }
    }
}
