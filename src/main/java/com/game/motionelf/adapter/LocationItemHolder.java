/*
 * Caches a storage row's views and its current position and item, which
 * LocationListAdapter.getView fills on every bind. onFocused and onUnfocused switch the path text
 * between white and grey.
 */
package com.game.motionelf.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache of the storage list, kept in the row's tag.
 */
public class LocationItemHolder {
    TextView pathView;
    TextView sizeView;
    ImageView checkView;
    int position = 0;
    LocationItem item = null;

    public int getPosition() {
        return position;
    }

    public LocationItem getItem() {
        return item;
    }

    public void onFocused() {
        pathView.setTextColor(Color.rgb(255, 255, 255));
    }

    public void onUnfocused() {
        pathView.setTextColor(Color.rgb(145, 153, 166));
    }
}
