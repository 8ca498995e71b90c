/*
 * Shows MacroItem entries as an endless looping list in which each position maps to an item by
 * position modulo list size. getItem returns the position itself as an Integer, not a MacroItem.
 * Each row has a name and both a normal and a selected icon, filled from the item's resources;
 * which icon is visible is left to PopupGmHolder.setSelected. Rows are inflated once and reused
 * through the holder kept as their tag.
 */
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

public class PopupGmAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private ArrayList<MacroItem> items = new ArrayList<MacroItem>();

    public PopupGmAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<MacroItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MacroItem item = null;
        // With 4 items, position 10 maps to 10 % 4 = 2, the third item; an empty list or a
        // negative position leaves the item null.
        if (position >= 0 && this.items.size() > 0) {
            item = this.items.get(position % this.items.size());
        }
        PopupGmHolder holder;
        if (convertView == null) {
            holder = new PopupGmHolder(this);
            convertView = this.inflater.inflate(R.layout.item_popup_gm, null);
            holder.nameView = ((TextView) convertView.findViewById(R.id.tv_gm_name));
            holder.selectedIconView = ((ImageView) convertView.findViewById(R.id.iv_gm_icon_s));
            holder.normalIconView = ((ImageView) convertView.findViewById(R.id.iv_gm_icon_n));
            convertView.setTag(holder);
        } else {
            holder = (PopupGmHolder) convertView.getTag();
        }
        // The root view is stored again on every call, because a recycled row can now stand for a
        // different position.
        holder.setRootView(convertView);
        // With no item, the recycled row keeps its previous name and icons.
        if (item != null) {
            holder.nameView.setText(item.getName());
            holder.normalIconView.setBackgroundResource(item.getNormalIconRes());
            holder.selectedIconView.setBackgroundResource(item.getSelectedIconRes());
        }
        return convertView;
    }
}
