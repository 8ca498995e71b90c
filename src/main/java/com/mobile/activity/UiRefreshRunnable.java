/*
 * Reads the shared DriverState on each run and sets every driver widget of the screen from it, so
 * it must run on the UI thread that owns those views. The gamepad counts as connected only with a
 * positive version and connectState 1.
 */
package com.mobile.activity;

import android.view.View;

import com.app.common.AppPrefs;
import com.driver.state.DriverState;
import com.game.motionelf.R;

/**
 * Writes the driver state into the screen: version below 0 means no driver, 0 still checking.
 */
class UiRefreshRunnable implements Runnable {
    final mobile_activity_driver activity;

    UiRefreshRunnable(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read once, so every widget below agrees even if DriverState.version changes during the
        // run.
        int version = DriverState.version;
        boolean connected = version > 0 && DriverState.connectState == 1;
        // The spinner shows only while the state is checking, at version 0.
        activity.waitProgressBar.setVisibility(version == 0 ? View.VISIBLE : View.GONE);
        // A positive version is formatted through AppPrefs, and any other value clears the text.
        activity.driverVersionText.setText(version > 0 ? AppPrefs.formatVersion(version) : "");
        if (version < 0) {
            activity.driverStateText.setText(R.string.str_driver_state_none);
            activity.driverStateImage.setImageResource(R.drawable.driver_state_none);
        } else if (version == 0) {
            activity.driverStateText.setText(R.string.str_driver_state_checking);
            activity.driverStateImage.setImageResource(R.drawable.driver_state_wait);
        } else {
            // Example: version 5 with connectState 0 shows the version and the ok text, but the
            // handle image stays on wait and the scan layout stays visible.
            activity.driverStateText.setText(connected
                    ? R.string.str_driver_state_connected : R.string.str_driver_state_ok);
            activity.driverStateImage.setImageResource(R.drawable.driver_state_ok);
        }
        activity.handleStateImage.setImageResource(connected
                ? R.drawable.driver_state_ok : R.drawable.driver_state_wait);
        activity.okLabelText.setText(connected ? DriverState.gamepadName : "");
        activity.scanX9eLayout.setVisibility(connected ? View.GONE : View.VISIBLE);
        // The try layout is hidden on connect, but a later disconnect leaves it as it was.
        if (connected) {
            activity.setTryLayoutVisible(false);
        }
    }
}
