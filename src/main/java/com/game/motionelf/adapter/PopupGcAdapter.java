/*
 * Shows GameCenterItem entries as an endless looping list: getCount reports Integer.MAX_VALUE and
 * each position maps to an item by position modulo list size, so the entries repeat. Rows are
 * inflated once and reused through a PopupGcHolder kept as the row's tag, and setItems copies the
 * list and asks the list to redraw.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.GameCenterItem;

import java.util.ArrayList;

public class PopupGcAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater = null;
  public ArrayList<GameCenterItem> items = new ArrayList<GameCenterItem>();
  
  public PopupGcAdapter(Context context)
  {
    this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  public int getCount()
  {
    return Integer.MAX_VALUE;
  }
  
  public Object getItem(int position)
  {
    return this.items.get(position % this.items.size());
  }
  
  public long getItemId(int position)
  {
    // The id is the raw position, so repeated copies of one item get different ids.
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    GameCenterItem item = null;
    // With 3 items, position 7 maps to 7 % 3 = 1, the second item. A negative position or an empty
    // list leaves the item null, and the recycled row keeps its old name.
    if ((position >= 0) && (this.items.size() > 0)) {
      item = this.items.get(position % this.items.size());
    }
    PopupGcHolder holder;
    if (convertView == null)
    {
      holder = new PopupGcHolder(this);
      convertView = this.inflater.inflate(R.layout.item_popup_gc, null);
      holder.nameView = ((TVTextView)convertView.findViewById(R.id.tv_gc_name));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.iv_gc_holder));
      convertView.setTag(holder);
    }
    else
    {
      holder = (PopupGcHolder)convertView.getTag();
    }
    if (item != null)
    {
      holder.nameView.setText(item.getName());
    }
    holder.setItem(item);
    return convertView;
  }
  
  public void setItems(ArrayList<GameCenterItem> items)
  {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }
}
