package com.game.motionelf.fragment;

/**
 * Runnable that refreshes the main page's current tab, skipped whenever isActivityReady returns
 * false.
 */
class MainPageRefreshRunnable implements Runnable {
    final FragmentMainPage page;

    MainPageRefreshRunnable(FragmentMainPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.isActivityReady()) {
            page.refreshCurrentPage();
        }
    }
}
