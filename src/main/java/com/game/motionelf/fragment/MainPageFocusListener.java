/*
 * Focus listener for the main page tabs that acts only when a tab gains focus. Losing focus
 * changes nothing.
 */
package com.game.motionelf.fragment;

import android.view.View;

/**
 * A tab button that gains focus selects its page and is the focus that restoreFocus brings back.
 */
class MainPageFocusListener implements View.OnFocusChangeListener {
    final FragmentMainPage page;

    MainPageFocusListener(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            page.setFocusedView(v);
            page.selectPage(page.tabIndex(v));
        }
    }
}
