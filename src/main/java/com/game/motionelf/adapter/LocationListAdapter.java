/*
 * Lists the phone's storage folders with the free space of each. setItems loads the paths, and
 * getView inflates or reuses a row, attaching the page's listeners only once. Choosing a row
 * through setSelectedPosition marks it with the check and makes its path the download folder.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.AppPrefs;
import com.game.motionelf.R;
import com.game.motionelf.downloader.DownloadTask;

import java.io.File;
import java.util.ArrayList;

/**
 * The phone's storage folders with their free space. The selected one is marked and is where new
 * downloads go. Each row gets the page's click, focus and key listeners.
 */
public class LocationListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<LocationItem> items = new ArrayList<LocationItem>();
    private View.OnClickListener clickListener;
    private View.OnFocusChangeListener focusListener;
    private View.OnKeyListener keyListener;
    /**
     * -1 means nothing is chosen, so no row shows the check until setSelectedPosition is called.
     */
    int selectedPosition = -1;
    /**
     * Stored only; getView never reads it.
     */
    int focusedPosition = 0;

    public LocationListAdapter(Context context, View.OnClickListener click, View.OnFocusChangeListener focus, View.OnKeyListener key) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = click;
        this.focusListener = focus;
        this.keyListener = key;
    }

    /**
     * ids are reassigned from 0 in the new order. selectedPosition is not reset here.
     */
    public void setItems(ArrayList<String> folders) {
        items.clear();
        for (int i = 0; i < folders.size(); i++) {
            items.add(new LocationItem(i, folders.get(i)));
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Also changes where new downloads go. position must be inside the current list, or
        // items.get throws.
        DownloadTask.folder = items.get(position).path;
        notifyDataSetChanged();
    }

    public void setFocusedPosition(int position) {
        focusedPosition = position;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LocationItemHolder holder;
        // The holder and listeners are attached only when a row is inflated. Recycled rows keep
        // them and are only rebound below.
        if (view == null) {
            view = inflater.inflate(R.layout.item_location, parent, false);
            holder = new LocationItemHolder();
            holder.pathView = (TextView) view.findViewById(R.id.tv_location_path);
            holder.sizeView = (TextView) view.findViewById(R.id.tv_location_size);
            holder.checkView = (ImageView) view.findViewById(R.id.iv_location_check);
            view.setTag(holder);
            view.setOnClickListener(clickListener);
            view.setOnFocusChangeListener(focusListener);
            view.setOnKeyListener(keyListener);
        } else {
            holder = (LocationItemHolder) view.getTag();
        }
        LocationItem item = items.get(position);
        holder.position = position;
        holder.item = item;
        holder.pathView.setText(item.path);
        // Free space is read from disk on every bind, so each redraw shows the current figure.
        holder.sizeView.setText(AppPrefs.formatSize(new File(item.path).getFreeSpace()));
        // INVISIBLE rather than GONE, so rows keep the same layout whether checked or not.
        holder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
