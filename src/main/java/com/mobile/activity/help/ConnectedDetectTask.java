/*
 * Watches the shared GamepadState from a background thread and hands a disconnect to the screen's
 * handler, which acts on it on the main thread.
 */
package com.mobile.activity.help;

import com.driver.state.GamepadState;

/**
 * Runs on its own thread: once a second, until the screen finishes, checks that a gamepad of
 * the screen's type (a name with "wee" for type 1, any other for type 0) is still connected,
 * and posts one message when it is gone.
 */
class ConnectedDetectTask implements Runnable {
    final mobile_activity_gamepad_connected_x9et owner;

    ConnectedDetectTask(mobile_activity_gamepad_connected_x9et owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (!owner.finished) {
            // Example: a device named "WeeX" passes on a type 1 screen, but a type 0 screen treats
            // it as gone, as it does when isConnected is false.
            if (!GamepadState.isConnected
                    || GamepadState.deviceName.toLowerCase().contains("wee") != (owner.type == 1)) {
                owner.handler.sendEmptyMessage(0);
                return;
            }
            try {
                // An interrupt ends the watch without sending a message.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
