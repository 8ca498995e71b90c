/*
 * Pager listener that maps the selected position to a tab button.
 */
package com.game.motionelf.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the highlighted tab in step with the page the pager shows.
 */
class MainPagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentMainPage page;

    MainPagePageChangeListener(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 maps to the my-games tab and position 2 to the manager tab. Every other
        // position, including 1, maps to the promotion tab.
        FragmentMainPage.highlightTab(page, position == 0 ? page.myButton : position == 2 ? page.managerButton : page.promotionButton);
    }
}
