package com.game.motionelf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.model.MacroItem;

import java.util.ArrayList;

/**
 * Same wrap-around scheme as the game-center popup: an unbounded count, with positions mapped to
 * macros by modulo.
 */
public class PopupGmAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private ArrayList<MacroItem> items = new ArrayList();

    public PopupGmAdapter(Context paramContext) {
        this.inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<MacroItem> paramArrayList) {
        this.items.clear();
        this.items.addAll(paramArrayList);
        notifyDataSetChanged();
    }

    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public Object getItem(int paramInt) {
        // Returns the raw position, not the MacroItem, so callers must map it back with modulo
        // themselves.
        return Integer.valueOf(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        MacroItem localMacroItem = null;
        // A negative position or an empty list leaves the row's previous name and icons untouched.
        if (paramInt >= 0 && this.items.size() > 0) {
            localMacroItem = this.items.get(paramInt % this.items.size());
        }
        PopupGmHolder localPopupGmHolder;
        if (paramView == null) {
            localPopupGmHolder = new PopupGmHolder(this);
            paramView = this.inflater.inflate(R.layout.item_popup_gm, null);
            localPopupGmHolder.nameView = ((TextView) paramView.findViewById(R.id.tv_gm_name));
            localPopupGmHolder.selectedIconView = ((ImageView) paramView.findViewById(R.id.iv_gm_icon_s));
            localPopupGmHolder.normalIconView = ((ImageView) paramView.findViewById(R.id.iv_gm_icon_n));
            paramView.setTag(localPopupGmHolder);
        } else {
            localPopupGmHolder = (PopupGmHolder) paramView.getTag();
        }
        // Set on every bind, so the holder always points at the view now showing this position.
        localPopupGmHolder.setRootView(paramView);
        if (localMacroItem != null) {
            localPopupGmHolder.nameView.setText(localMacroItem.getName());
            localPopupGmHolder.normalIconView.setBackgroundResource(localMacroItem.getNormalIconRes());
            localPopupGmHolder.selectedIconView.setBackgroundResource(localMacroItem.getSelectedIconRes());
        }
        return paramView;
    }
}
