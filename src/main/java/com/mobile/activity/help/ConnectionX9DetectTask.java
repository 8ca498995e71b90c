/*
 * Polls the screen's hasSupportedGamepad from a background thread and hands the find to the
 * screen's handler, so the screen change happens on the main thread.
 */
package com.mobile.activity.help;

/**
 * Runs on its own thread: checks for an X9 gamepad once a second until the screen finishes,
 * and posts one message when it finds one.
 */
class ConnectionX9DetectTask implements Runnable {
    final mobile_activity_gamepad_connection_x9 owner;

    ConnectionX9DetectTask(mobile_activity_gamepad_connection_x9 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The finished flag is read on each pass, so a closed screen stops the polling within
        // about one second.
        while (!owner.finished) {
            if (owner.hasSupportedGamepad()) {
                owner.handler.sendEmptyMessage(0);
                return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
