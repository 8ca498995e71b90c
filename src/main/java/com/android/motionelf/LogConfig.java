/*
 * A single static flag, off by default, that the whole process reads for debug logging.
 */
package com.android.motionelf;

public class LogConfig {

    /** 为 true 时打印调试日志 */
    public static boolean debug = false;
}
