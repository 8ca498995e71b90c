/*
 * Global mutable fields that any code can read and write with no locking; they start false, empty
 * or zero.
 */
package com.motion.state;

/**
 * 主页头部显示的设备、网络状态
 */
public class AppState {

    public static boolean debug = false;
    public static boolean connected = false;
    public static String deviceName = "";
    public static int deviceStatus = 0;
    public static int wifiStatus = 0;
}
