/*
 * Runnable behind the main page's first driver check.
 */
package com.game.motionelf.fragment;

import com.app.common.AppPrefs;

/**
 * The first driver check: opens the driver screen scanning, once.
 */
class MainPageGuideRunnable implements Runnable {
    final FragmentMainPage page;

    MainPageGuideRunnable(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The first-check flag is cleared before the driver screen opens with scanning on (true).
        AppPrefs.clearDriverFirstCheck(page.context);
        page.openDriver(true);
    }
}
