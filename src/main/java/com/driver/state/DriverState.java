/*
 * Mirrors the gamepad service's state in static fields shared by the whole process. readState
 * copies each extra found in an Intent into the fields here and in GamepadState, HandleState and
 * AppState, and other code reads those fields directly. Nothing here resets them, so each field
 * holds the last value reported for it. readState never writes lastConnectState, lastGamepadModel
 * or x9Name.
 */
package com.driver.state;

import android.content.Intent;

import com.motion.state.AppState;
import com.motion.state.HandleState;

/**
 * 驱动（手柄服务）上报的状态，由 readState 按广播 "state" 的同名附加值写入
 */
public class DriverState {

    /** 驱动版本，0 未知，小于 0 表示驱动不可用 */
    public static int version = 0;
    public static int connectState = 0;
    public static int lastConnectState = 0;
    public static int gamepadModel = 0;
    public static int lastGamepadModel = 0;
    public static int remoteMode = 0;
    public static int activeState = 0;
    public static int connectionType = 0;
    public static int mode = 0;
    public static int driverMode = 0;
    public static int driverStatus = 0;
    public static int screenCheckState = 0;
    public static int keyCheckState = 0;
    public static String gamepadName = "";
    public static String deviceName = "";
    /** 悬浮窗提示里显示的 X9 手柄名 */
    public static String x9Name = "";

    /**
     * Reads the gamepad service's "flydigi_gamepad_service_event" broadcast with action "state"; an
     * extra left out keeps its value:
     * <ul>
     * <li>DriverState: the int extras "version", "connectState", "gamepadModel", "remoteMode",
     * "activeState", "connectionType", "mode", "driverMode", "driverStatus", "screenCheckState",
     * "keyCheckState" and the String extras "gamepadName", "deviceName";</li>
     * <li>GamepadState: int "connectType", boolean "isConnected", String "name" (its deviceName) and
     * the current game: String "config", int "gameId", String "packageName", String "gameAction";</li>
     * <li>HandleState, the gamepad in the main page's header: int "connection", "status", "mode" and
     * String "handleName";</li>
     * <li>AppState, the device: boolean "isConnected", int "deviceStatus" and String "name".</li>
     * </ul>
     */
    public static void readState(Intent intent) {
        // Each read passes the field's current value as the default. A key that is absent, or that
        // holds a value of another type, therefore leaves the field unchanged.
        version = intent.getIntExtra("version", version);
        connectState = intent.getIntExtra("connectState", connectState);
        gamepadModel = intent.getIntExtra("gamepadModel", gamepadModel);
        remoteMode = intent.getIntExtra("remoteMode", remoteMode);
        activeState = intent.getIntExtra("activeState", activeState);
        connectionType = intent.getIntExtra("connectionType", connectionType);
        // The same "mode" key is read again for HandleState.mode below, so one extra always
        // updates both fields.
        mode = intent.getIntExtra("mode", mode);
        driverMode = intent.getIntExtra("driverMode", driverMode);
        driverStatus = intent.getIntExtra("driverStatus", driverStatus);
        screenCheckState = intent.getIntExtra("screenCheckState", screenCheckState);
        keyCheckState = intent.getIntExtra("keyCheckState", keyCheckState);
        gamepadName = text(intent, "gamepadName", gamepadName);
        deviceName = text(intent, "deviceName", deviceName);
        GamepadState.connectType = intent.getIntExtra("connectType", GamepadState.connectType);
        // "isConnected" is read again for AppState.connected, so GamepadState and AppState always
        // receive the same value from one broadcast.
        GamepadState.isConnected = intent.getBooleanExtra("isConnected", GamepadState.isConnected);
        // "name" also feeds AppState.deviceName further down, so both device names change
        // together.
        GamepadState.deviceName = text(intent, "name", GamepadState.deviceName);
        GamepadState.config = text(intent, "config", GamepadState.config);
        GamepadState.gameId = intent.getIntExtra("gameId", GamepadState.gameId);
        GamepadState.packageName = text(intent, "packageName", GamepadState.packageName);
        GamepadState.action = text(intent, "gameAction", GamepadState.action);
        HandleState.connection = intent.getIntExtra("connection", HandleState.connection);
        HandleState.status = intent.getIntExtra("status", HandleState.status);
        HandleState.mode = intent.getIntExtra("mode", HandleState.mode);
        HandleState.handleName = text(intent, "handleName", HandleState.handleName);
        AppState.connected = intent.getBooleanExtra("isConnected", AppState.connected);
        AppState.deviceStatus = intent.getIntExtra("deviceStatus", AppState.deviceStatus);
        AppState.deviceName = text(intent, "name", AppState.deviceName);
    }

    /**
     * getStringExtra has no form that takes a default, so this helper supplies one. Only an absent
     * or null value keeps old; an empty string still replaces it.
     */
    private static String text(Intent intent, String key, String old) {
        String value = intent.getStringExtra(key);
        return value != null ? value : old;
    }
}
