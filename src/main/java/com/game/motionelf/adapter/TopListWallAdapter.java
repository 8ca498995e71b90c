/*
 * Fills a tile grid from a list of ContainerItem. setData replaces the list and redraws. getView
 * inflates item_top_wall only when no recycled view is given, writes the name and icon, and tags
 * the view with its game so the one shared click listener can tell which game was clicked. Icons
 * load through Universal Image Loader.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.ContainerItem;

import java.util.ArrayList;

/**
 * The tiles of the top list wall: icon and name of each game. A tile's tag is its game, and a
 * click on it goes to the listener given.
 */
public class TopListWallAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private ArrayList<ContainerItem> games = new ArrayList<ContainerItem>();
    /**
     * Transparent while loading, for empty URLs and on failure, so a recycled tile shows no
     * picture from its previous game. RGB_565 uses two bytes per pixel, and images are cached in
     * memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent)
            .showImageOnFail(R.color.transparent).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();

    public TopListWallAdapter(Context context, View.OnClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to data reach the grid only
     * through another setData.
     */
    public void setData(ArrayList<ContainerItem> data) {
        games.clear();
        games.addAll(data);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public int getCount() {
        return games.size();
    }

    public Object getItem(int position) {
        return games.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // The listener is set only on a freshly inflated view; a recycled view keeps it, and the
        // tag set below tells it which game the view now shows.
        if (view == null) {
            view = inflater.inflate(R.layout.item_top_wall, parent, false);
            view.setOnClickListener(clickListener);
        }
        ContainerItem game = games.get(position);
        ((TVTextView) view.findViewById(R.id.tv_top_name)).setText(game.getName());
        ImageLoader.getInstance().displayImage(game.getIconUrl(), (ImageView) view.findViewById(R.id.iv_top_icon),
                displayOptions, new ImageLoadListener(null));
        view.setTag(game);
        return view;
    }
}
