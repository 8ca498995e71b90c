/*
 * Forwards every touch on the floating icon to the current FloatingWindow, if there is one, and
 * returns false so the view's own touch handling still runs.
 */
package com.game.motionelf.floating;

import android.view.MotionEvent;
import android.view.View;

class IconTouchListener implements View.OnTouchListener {
    final FloatingIcon owner;

    IconTouchListener(FloatingIcon icon) {
        owner = icon;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (FloatingWindow.instance != null) {
            FloatingWindow.instance.onIconTouched();
        }
        return false;
    }
}
