package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Calls updateHeader on the main page for every message it gets, whatever the message's what is.
 */
class MainPageTimeHandler extends Handler {
    final FragmentMainPage page;

    MainPageTimeHandler(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        page.updateHeader();
    }
}
