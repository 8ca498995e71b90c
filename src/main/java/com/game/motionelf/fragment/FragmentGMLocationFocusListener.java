/*
 * Passes focus changes of location list items on to their holders. On gain, the holder is told it
 * is focused and its position becomes the adapter's focused position. On loss, only the holder is
 * told, so the adapter's focused position keeps its old value. Views whose tag holds no holder are
 * ignored.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.flydigi.common.TVItemContainer;
import com.game.motionelf.adapter.LocationItemHolder;
import com.game.motionelf.adapter.LocationListAdapter;

class FragmentGMLocationFocusListener implements View.OnFocusChangeListener {
    final FragmentGMLocation location;

    FragmentGMLocationFocusListener(FragmentGMLocation location) {
        this.location = location;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LocationListAdapter adapter = this.location.getAdapter();
        LocationItemHolder holder = (LocationItemHolder) ((TVItemContainer) v).getTag();
        if (holder != null) {
            if (hasFocus) {
                holder.onFocused();
                adapter.setFocusedPosition(holder.getPosition());
                return;
            }
            holder.onUnfocused();
        }
    }
}
