package com.game.motionelf.fragment;

/**
 * Runnable that calls loadTopData on its FragmentGameTop when it runs.
 */
class GameTopLoadRunnable implements Runnable {
    final FragmentGameTop top;

    GameTopLoadRunnable(FragmentGameTop top) {
        this.top = top;
    }

    @Override
    public void run() {
        top.loadTopData();
    }
}
