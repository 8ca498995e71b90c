/*
 * Handler for server answers that reach the main page.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.RequestResult;

/**
 * Shows the search result when the server's get_search_game answer that the search button asked
 * for arrives (message 10).
 */
class MainPageHandler extends Handler {
    final FragmentMainPage page;

    MainPageHandler(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // page.searching gates the answer, so a get_search_game answer that arrives when no search
        // is pending is dropped. The code is passed on, 0 or not, and showSearchResult decides
        // what to show.
        if (msg.what == 10 && page.searching && "get_search_game".equals(((RequestResult) msg.obj).getAction())) {
            page.showSearchResult(((RequestResult) msg.obj).getCode());
        }
    }
}
