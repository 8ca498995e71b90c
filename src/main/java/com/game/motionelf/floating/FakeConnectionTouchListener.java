/*
 * Sends each touch-down on a view to FakeConnectionWindow.onButtonClick.
 */
package com.game.motionelf.floating;

import android.view.MotionEvent;
import android.view.View;

/**
 * Acts on ACTION_DOWN instead of waiting for a full click, like ConfirmTouchListener.
 */
class FakeConnectionTouchListener implements View.OnTouchListener {

	final FakeConnectionWindow owner;

	FakeConnectionTouchListener(FakeConnectionWindow owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.onButtonClick(v);
		}
		// Returning false leaves the event unconsumed, so the view still handles it afterwards,
		// its own click included.
		return false;
	}
}
