/*
 * Timer task that ticks for the header: each run sends an empty message to page.timeHandler, which
 * calls updateHeader.
 */
package com.game.motionelf.fragment;

import java.util.TimerTask;

/**
 * Runs on the timer's thread: hands each tick to the UI thread.
 */
class MainPageTimeTask extends TimerTask {
    final FragmentMainPage page;

    MainPageTimeTask(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.timeHandler.sendEmptyMessage(0);
    }
}
