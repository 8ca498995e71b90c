/*
 * App-wide static fields with no synchronization; connection starts at 0 and the name starts
 * empty.
 */
package com.motion.state;

/**
 * 主页显示的手柄状态：connection 小于 0 未知，0 未连接，大于 0 已连接
 */
public class HandleState {

    public static int connection = 0;
    public static int status = 0;
    public static int mode = 0;
    public static String handleName = "";
}
