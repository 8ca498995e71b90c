/*
 * Key listener for the manager tab. moveFocus gets the promotion tab as its first neighbour and
 * null as its second. Its return value tells the framework whether the key was consumed.
 */
package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

class ManagerButtonKeyListener implements View.OnKeyListener {
    final FragmentMainPage page;

    ManagerButtonKeyListener(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Down is left to the button's nextFocusDownId, the manager page's device button.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        return page.moveFocus(event, page.promotionButton, null);
    }
}
