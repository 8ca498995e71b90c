/*
 * Turns the gamepad service's broadcasts into driver screen updates by comparing the action extra
 * with each known value. Unknown or missing actions are ignored. It also counts consecutive scan
 * failures for the retry logic.
 */
package com.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.driver.state.DriverState;
import com.game.motionelf.config.AppConfig;

/**
 * Reads the gamepad service's "flydigi_gamepad_service_event" broadcasts, String extra "action":
 * <ul>
 * <li>"state": read by DriverState.readState, which documents its extras.</li>
 * <li>"try_device": String "name", the device being tried.</li>
 * <li>"scan_ok", "scan_fail": the scan found the gamepad, or did not.</li>
 * <li>"connect_error", "bonded_error", "not_connected", "fake_connection": the connection failed.</li>
 * </ul>
 */
class GamepadEventReceiver extends BroadcastReceiver {
    final mobile_activity_driver activity;
    /**
     * Counts consecutive scan_fail broadcasts since the last scan_ok or the last reset. The count
     * is passed to restartScanLater and returns to 0 once it reaches
     * ScanRetryRunnable.MAX_SCAN_TRIES. With a limit of 3, failures pass 1, 2 and 3, and the
     * fourth starts again at 1.
     */
    int scanFails = 0;

    GamepadEventReceiver(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        if ("state".equals(action)) {
            DriverState.readState(intent);
            activity.postUiRefresh();
        } else if ("try_device".equals(action)) {
            String name = intent.getStringExtra("name");
            // A missing name becomes an empty string, so this branch never leaves
            // AppConfig.statusText null.
            AppConfig.statusText = name != null ? name : "";
            activity.updateStatusOnUi();
        } else if ("scan_ok".equals(action)) {
            scanFails = 0;
            activity.finishScanActivity();
            activity.openScanOkActivity();
        } else if ("scan_fail".equals(action)) {
            scanFails++;
            activity.restartScanLater(scanFails);
            if (scanFails >= ScanRetryRunnable.MAX_SCAN_TRIES) {
                scanFails = 0;
            }
        } else if ("connect_error".equals(action)) {
            // The try layout is hidden before each of these error dialogs, while fake_connection
            // shows its dialog and leaves the layout as it is.
            activity.setTryLayoutVisible(false);
            activity.showConnectErrorDialog();
        } else if ("bonded_error".equals(action)) {
            activity.setTryLayoutVisible(false);
            activity.showBondedErrorDialog();
        } else if ("not_connected".equals(action)) {
            activity.setTryLayoutVisible(false);
            activity.showNotConnectDialog();
        } else if ("fake_connection".equals(action)) {
            activity.showFakeConnectDialog();
        }
    }
}
