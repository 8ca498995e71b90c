/*
 * Key listener for the my-games tab. moveFocus gets null as its first neighbour and the promotion
 * tab as its second, and it decides whether the key is consumed.
 */
package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

class MyButtonKeyListener implements View.OnKeyListener {
    final FragmentMainPage page;

    MyButtonKeyListener(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return page.moveFocus(event, null, page.promotionButton);
    }
}
