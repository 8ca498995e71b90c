/*
 * Reacts to the first press (ACTION_DOWN) by calling the window's onConfirmClick, then returns
 * false so the button still gets and handles the same touch.
 */
package com.game.motionelf.floating;

import android.view.MotionEvent;
import android.view.View;

class ConfirmTouchListener implements View.OnTouchListener {
	
	final ConnectionCheckWindow owner;
	
	ConfirmTouchListener(ConnectionCheckWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		owner.onConfirmClick(v);
    	}
        return false;
    }

}
