package com.game.motionelf.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PopupGmHolder {
    final PopupGmAdapter adapter;
    public ImageView bgView;
    public ImageView extraView;
    public TextView nameView;
    public ImageView normalIconView;
    public ImageView selectedIconView;
    private View rootView;

    public PopupGmHolder(PopupGmAdapter adapter) {
        this.adapter = adapter;
        this.nameView = null;
        this.bgView = null;
        this.extraView = null;
        this.selectedIconView = null;
        this.normalIconView = null;
        this.rootView = null;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Needs the name view and both icon views to be set. Only one icon is visible at a time, and
     * INVISIBLE keeps the hidden icon's space so the row does not shift when selection
     * changes.
     */
    public void setSelected(boolean selected) {
        if (selected) {
            this.nameView.setTextColor(Color.rgb(255, 255, 255));
            this.selectedIconView.setVisibility(View.VISIBLE);
            this.normalIconView.setVisibility(View.INVISIBLE);
            return;
        }
        this.nameView.setTextColor(Color.rgb(145, 153, 166));
        this.selectedIconView.setVisibility(View.INVISIBLE);
        this.normalIconView.setVisibility(View.VISIBLE);
    }
}
