package com.game.motionelf.fragment;

import android.content.DialogInterface;

/**
 * Dialog click listener for the search results. The chosen entry's index, which, goes straight to
 * openSearchResult.
 */
class MainPageSearchClickListener implements DialogInterface.OnClickListener {
    final FragmentMainPage page;

    MainPageSearchClickListener(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.openSearchResult(which);
    }
}
