/*
 * Key listener for the promotion tab, the middle one. The my-games tab and the manager tab are
 * moveFocus's two neighbours.
 */
package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

class PromotionButtonKeyListener implements View.OnKeyListener {
    final FragmentMainPage page;

    PromotionButtonKeyListener(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return page.moveFocus(event, page.myButton, page.managerButton);
    }
}
