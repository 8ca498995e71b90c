/*
 * Runnable that calls refreshButtons on the given KeyIndicatorOverlay; start posts it with a
 * one-second delay.
 */
package com.game.motionelf.floating;

class DelayedRefresh implements Runnable {
    final KeyIndicatorOverlay owner;

    DelayedRefresh(KeyIndicatorOverlay keyIndicatorOverlay) {
        owner = keyIndicatorOverlay;
    }

    @Override
    public void run() {
        owner.refreshButtons();
    }
}
