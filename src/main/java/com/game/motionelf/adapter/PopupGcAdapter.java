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

/**
 * Endless list adapter: positions wrap around the item list by modulo, so with 3 items position 7
 * shows item 1.
 */
public class PopupGcAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater = null;
  public ArrayList<GameCenterItem> items = new ArrayList();
  
  public PopupGcAdapter(Context paramContext)
  {
    this.inflater = (LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  public int getCount()
  {
    // Reported as practically unbounded so scrolling never reaches an end; positions are mapped
    // back to items with modulo.
    return Integer.MAX_VALUE;
  }
  
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt % this.items.size());
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    GameCenterItem localGameCenterItem = null;
    // With no items the item stays null, and a recycled row keeps the name text it showed before.
    if ((paramInt >= 0) && (this.items.size() > 0)) {
      localGameCenterItem = this.items.get(paramInt % this.items.size());
    }
    PopupGcHolder localPopupGcHolder;
    if (paramView == null)
    {
      localPopupGcHolder = new PopupGcHolder(this);
      paramView = this.inflater.inflate(R.layout.item_popup_gc, null);
      localPopupGcHolder.nameView = ((TVTextView)paramView.findViewById(R.id.tv_gc_name));
      localPopupGcHolder.iconView = ((ImageView)paramView.findViewById(R.id.iv_gc_holder));
      paramView.setTag(localPopupGcHolder);
    }
    else
    {
      localPopupGcHolder = (PopupGcHolder)paramView.getTag();
    }
    if (localGameCenterItem != null)
    {
      localPopupGcHolder.nameView.setText(localGameCenterItem.getName());
    }
    localPopupGcHolder.setItem(localGameCenterItem);
    return paramView;
  }
  
  public void setItems(ArrayList<GameCenterItem> paramArrayList)
  {
    this.items.clear();
    this.items.addAll(paramArrayList);
    notifyDataSetChanged();
  }
}
