package com.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.driver.state.DriverState;
import com.driver.state.GamepadState;
import com.game.motionelf.config.AppConfig;

/**
 * Reads the gamepad service's "flydigi_gamepad_service_event" broadcasts, String extra "action":
 * <ul>
 * <li>"state": DriverState from the int extras "version", "connectState", "gamepadModel",
 * "remoteMode", "activeState", "connectionType", "mode", "driverMode", "driverStatus",
 * "screenCheckState", "keyCheckState" and the String extras "gamepadName", "deviceName";
 * GamepadState from int "connectType", boolean "isConnected" and String "name" (its deviceName).
 * An extra left out keeps its value.</li>
 * <li>"try_device": String "name", the device being tried.</li>
 * <li>"scan_ok", "scan_fail": the scan found the gamepad, or did not.</li>
 * <li>"connect_error", "bonded_error", "not_connected", "fake_connection": the connection failed.</li>
 * </ul>
 */
class GamepadEventReceiver extends BroadcastReceiver {
    final mobile_activity_driver activity;
    int scanFails = 0;

    GamepadEventReceiver(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        if ("state".equals(action)) {
            DriverState.version = intent.getIntExtra("version", DriverState.version);
            DriverState.connectState = intent.getIntExtra("connectState", DriverState.connectState);
            DriverState.gamepadModel = intent.getIntExtra("gamepadModel", DriverState.gamepadModel);
            DriverState.remoteMode = intent.getIntExtra("remoteMode", DriverState.remoteMode);
            DriverState.activeState = intent.getIntExtra("activeState", DriverState.activeState);
            DriverState.connectionType = intent.getIntExtra("connectionType", DriverState.connectionType);
            DriverState.mode = intent.getIntExtra("mode", DriverState.mode);
            DriverState.driverMode = intent.getIntExtra("driverMode", DriverState.driverMode);
            DriverState.driverStatus = intent.getIntExtra("driverStatus", DriverState.driverStatus);
            DriverState.screenCheckState = intent.getIntExtra("screenCheckState", DriverState.screenCheckState);
            DriverState.keyCheckState = intent.getIntExtra("keyCheckState", DriverState.keyCheckState);
            DriverState.gamepadName = text(intent, "gamepadName", DriverState.gamepadName);
            DriverState.deviceName = text(intent, "deviceName", DriverState.deviceName);
            GamepadState.connectType = intent.getIntExtra("connectType", GamepadState.connectType);
            GamepadState.isConnected = intent.getBooleanExtra("isConnected", GamepadState.isConnected);
            GamepadState.deviceName = text(intent, "name", GamepadState.deviceName);
            activity.postUiRefresh();
        } else if ("try_device".equals(action)) {
            AppConfig.statusText = text(intent, "name", "");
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

    private static String text(Intent intent, String key, String old) {
        String value = intent.getStringExtra(key);
        return value != null ? value : old;
    }
}
