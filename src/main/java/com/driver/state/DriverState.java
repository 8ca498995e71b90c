package com.driver.state;

/**
 * 驱动（手柄服务）上报的状态，由 GamepadEventReceiver 按广播 "state" 的同名附加值写入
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
}
