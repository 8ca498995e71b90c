/*
 * A static holder for the connected gamepad's model name, shared across the process.
 */
package com.device.info;

public class ControllerInfo {

    /** 已连接手柄的型号名，未连接时为 null */
    public static String model = null;
}
