/*
 * One click listener for the main page's header buttons and tabs. It matches the clicked view by
 * identity against the page's button fields.
 */
package com.game.motionelf.fragment;

import android.content.Intent;
import android.view.View;

import com.app.common.AppPrefs;
import com.mobile.activity.tutorial.ActivityTutorialStep1;

class MainPageClickListener implements View.OnClickListener {
    final FragmentMainPage page;

    MainPageClickListener(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.searchButton) {
            page.openSearch();
        } else if (v == page.connectionButton) {
            page.openDriver(false);
        } else if (v == page.helpButton) {
            page.context.startActivity(new Intent(page.context, ActivityTutorialStep1.class));
        } else if (v == page.communityButton) {
            AppPrefs.openForumThread(page.context);
        } else {
            // Any view that is not one of the four action buttons is taken to be a tab. tabIndex
            // maps it to a page, so this listener must only be attached to those buttons and the
            // tabs.
            page.selectPage(page.tabIndex(v));
        }
    }
}
