/*
 * Holds the views of one popup game-center row and the item bound to it last; PopupGcAdapter fills
 * in nameView and iconView and sets the item on each getView call.
 */
package com.game.motionelf.adapter;

import android.widget.ImageView;

import com.flydigi.common.TVTextView;
import com.game.motionelf.model.GameCenterItem;

public class PopupGcHolder
{
  final PopupGcAdapter adapter;
  public ImageView badgeView;
  public ImageView iconView;
  private GameCenterItem item;
  public TVTextView nameView;
  public ImageView markView;
  
  public PopupGcHolder(PopupGcAdapter adapter) {
	this.adapter = adapter;
    this.nameView = null;
    this.iconView = null;
    this.badgeView = null;
    this.markView = null;
    this.item = null;
  }
  
  public void setItem(GameCenterItem item)
  {
    this.item = item;
  }
}
