/*
 * Backs a pager with a caller-supplied fragment list: getItem(i) returns the i-th fragment and
 * getCount is the list's size.
 */
package com.game.motionelf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Serves the main page's pages (mine, promotion, manager) in their order.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as passed rather than copied, so the caller and this adapter share one list.
     */
    private ArrayList<Fragment> pages;

    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
