/*
 * Static fields for the gamepad connection and the current game, written by DriverState.readState
 * from the state broadcasts. debug is not one of the fields that readState writes.
 */
package com.driver.state;

/**
 * 手柄连接状态和当前游戏的配置
 */
public class GamepadState {

    public static boolean debug = false;
    public static boolean isConnected = false;
    public static int connectType = 0;
    public static String deviceName = "";
    /** 当前配置（配置文件路径），教程结束时保存 */
    public static String config = "";
    public static int gameId = 0;
    public static String packageName = "";
    public static String action = "";
}
