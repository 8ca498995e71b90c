/*
 * Fills a fixed set of TVItemContainer views with ContainerItem records, one item per container by
 * matching index, and tracks which container should hold focus. setContainers installs the views
 * and blanks each one, then setItems copies the item list and binds every container from the item
 * at its index, hiding containers that have no item. Each container's child views are looked up
 * once and kept in a ContainerHolder stored as the view's tag, which both binding and resetting
 * reuse. The shared focusIndex is written by the set, reset and update methods and read by
 * focusSelected and clearSelectedFocus.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.flydigi.common.TVItemContainer;
import com.flydigi.common.TVTextView;
import com.common.util.FocusHelper;
import com.game.motionelf.R;
import com.game.motionelf.model.ContainerItem;

import java.util.ArrayList;

public class ContainerBinder {
    private Context context;
    private DisplayImageOptions displayOptions = null;
    public int focusIndex = 0;
    private ImageLoader imageLoader = null;
    private ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
    public ImageLoadingListener loadListener = new ImageLoadListener(this);
    private ArrayList<ContainerItem> items = new ArrayList<ContainerItem>();

    public ContainerBinder(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        // Every load state shows the transparent colour, so an empty, loading or failed URI leaves
        // the icon blank. Images are cached on disk only, and RGB_565 stores 2 bytes per pixel
        // instead of the 4 of ARGB_8888.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).cacheInMemory(false).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Position indexes both the item list and the container list, so container 3 always shows item
     * 3; positions past the end of the items get no item.
     */
    private void bindItem(int position, TVItemContainer container) {
        ContainerItem item = null;
        if (position < this.items.size()) {
            item = this.items.get(position);
        }
        if (item == null) {
            // INVISIBLE keeps the empty slot's space, so the remaining containers do not move.
            container.setVisibility(View.INVISIBLE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        ContainerHolder holder = holderFor(position, container);
        // A negative id blanks all three texts and shows a transparent icon without starting an
        // image load, while the container stays visible.
        if (item.getId() < 0) {
            holder.nameView.setText("");
            holder.label1View.setText("");
            holder.label2View.setText("");

            holder.iconView.setImageResource(R.drawable.transparent);
            holder.iconBackgroundView.setVisibility(View.VISIBLE);
        } else {

            holder.nameView.setText(item.getName());

            // The raw size value gets an "M" suffix with no conversion, so 12 is shown as "12M".
            holder.label1View.setText(item.getSize() + "M");

            // Rating is stored in tenths, so 85 becomes "8.5". Only the first character is
            // enlarged 1.5x, so 100 gives "10.0" with just the "1" enlarged.
            SpannableString rating = new SpannableString(String.format("%.01f", item.getRating() / 10.0F));
            rating.setSpan(new RelativeSizeSpan(1.5F), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.label2View.setText(rating);

            // Loading is asynchronous; the icon appears later through the shared loader, and
            // loadListener takes no extra action.
            this.imageLoader.displayImage(item.getIconUrl(), holder.iconView, this.displayOptions, this.loadListener);
        }
        // The holder keeps the item bound last, including negative-id items.
        holder.setItem(item);
    }

    /**
     * Blanks the texts and shows the icon background, but leaves the container's visibility and
     * the icon image as they were; setContainers runs it once for every container.
     */
    private void resetItem(int position, TVItemContainer container) {
        ContainerHolder holder = holderFor(position, container);
        holder.nameView.setText("");
        holder.label1View.setText("");
        holder.label2View.setText("");
        holder.iconBackgroundView.setVisibility(View.VISIBLE);
    }

    public void clearSelectedFocus() {
        // focusIndex must lie within the container list here and in focusSelected.
        this.containers.get(this.focusIndex).clearFocus();
    }

    public void disableFocus() {
        // Clearing both flags keeps every container from taking focus by key navigation or touch;
        // enableFocus sets both flags back.
        for (int i = this.containers.size() - 1; i >= 0; i--) {
            TVItemContainer container = this.containers.get(i);
            container.setFocusable(false);
            container.setFocusableInTouchMode(false);
        }
    }

    public void enableFocus() {
        for (int i = this.containers.size() - 1; i >= 0; i--) {
            TVItemContainer container = this.containers.get(i);
            container.setFocusable(true);
            container.setFocusableInTouchMode(true);
        }
    }

    public void focusSelected() {
        FocusHelper.requestFocus(this.containers.get(this.focusIndex), true);
    }

    /**
     * The holder is built once per view and then read back from the tag, so findViewById runs only
     * on first use. Position is recorded only at creation, so a later call with another position
     * keeps the first one. resetView hides the selected-info layout on a new holder.
     */
    private ContainerHolder holderFor(int position, View view) {
        ContainerHolder holder;
        Object tag = view.getTag();
        if (tag instanceof ContainerHolder) {
            holder = (ContainerHolder) tag;
        } else {
            holder = new ContainerHolder(this);
            holder.topLayout = view.findViewById(R.id.layout_top);
            holder.selectedInfoLayout = view.findViewById(R.id.layout_info_selected);
            holder.iconBackgroundView = ((ImageView) view.findViewById(R.id.iv_icon_bg));
            holder.iconView = ((ImageView) view.findViewById(R.id.iv_icon));
            holder.nameView = ((TVTextView) view.findViewById(R.id.tv_name));
            holder.label1View = ((TVTextView) view.findViewById(R.id.tv_label_1));
            holder.label2View = ((TVTextView) view.findViewById(R.id.tv_label_2));
            holder.position = position;
            holder.resetView();
            view.setTag(holder);
        }
        return holder;
    }

    public void resetFocusIndex() {
        this.focusIndex = 0;
    }

    public void setContainers(ArrayList<TVItemContainer> containers) {
        this.containers.clear();
        this.containers.addAll(containers);
        for (int i = 0; i < this.containers.size(); i++) {
            resetItem(i, this.containers.get(i));
        }
    }

    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    public void setItems(ArrayList<ContainerItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // The loop runs over the containers, not the items: with 5 containers and 3 items,
        // containers 3 and 4 are made invisible, and a sixth item would never be shown.
        for (int i = 0; i < this.containers.size(); i++) {
            bindItem(i, this.containers.get(i));
        }
    }

    /**
     * Scans from the last container backward and takes the highest visible index; with 5
     * containers and 3 items the result is 2. If no container is visible, focusIndex keeps its old
     * value.
     */
    public void updateFocusIndex() {
        for (int i = this.containers.size() - 1; i >= 0; i--) {
            if (this.containers.get(i).getVisibility() != View.VISIBLE) {
                continue;
            }
            this.focusIndex = i;
            break;
        }
    }
}
