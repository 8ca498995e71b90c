/*
 * Holds the child views of one container and the item bound to it; ContainerBinder fills these
 * fields in holderFor and stores the holder as the container's tag. The selected-info layout
 * starts hidden through resetView and is toggled by the show and hide methods.
 */
package com.game.motionelf.adapter;

import android.view.View;
import android.widget.ImageView;

import com.flydigi.common.TVTextView;
import com.game.motionelf.model.ContainerItem;

public class ContainerHolder
{
  final ContainerBinder binder;
  TVTextView label1View;
  TVTextView label2View;
  TVTextView nameView;
  private ContainerItem item;
  ImageView iconBackgroundView;
  ImageView iconView; 
  int position;
  View selectedInfoLayout;
  View topLayout;
  
  public ContainerHolder(ContainerBinder binder)
  {
    this.binder = binder;
    this.item = null;
    this.position = 0;
  }
  
  public ContainerItem getItem()
  {
    return this.item;
  }
  
  public int getPosition()
  {
    return this.position;
  }
  
  public void hideSelectedInfo()
  {
    // INVISIBLE keeps the layout's space, so the container does not resize when the info is shown.
    this.selectedInfoLayout.setVisibility(View.INVISIBLE);
  }
  
  public void resetView()
  {
    hideSelectedInfo();
  }
  
  public void setItem(ContainerItem item)
  {
    this.item = item;
  }
  
  public void showSelectedInfo()
  {
    this.selectedInfoLayout.setVisibility(View.VISIBLE);
  }
}
