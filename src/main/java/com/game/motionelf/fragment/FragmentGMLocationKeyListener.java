package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.flydigi.common.TVItemContainer;
import com.game.motionelf.adapter.LocationItemHolder;

class FragmentGMLocationKeyListener implements View.OnKeyListener {
    final FragmentGMLocation location;

    FragmentGMLocationKeyListener(FragmentGMLocation location) {
        this.location = location;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LocationItemHolder holder = (LocationItemHolder) ((TVItemContainer) v).getTag();
        if (holder != null) {
            // Only key-down events are considered.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // D-pad left is consumed at position 0 of page 0 so focus cannot leave the list.
            // Every other key returns false and keeps default navigation.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (holder.getPosition() == 0 && this.location.pageIndex == 0) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
