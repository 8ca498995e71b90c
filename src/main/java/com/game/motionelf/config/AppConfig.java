/*
 * Static settings for the driver page, shared process-wide through plain public fields.
 */
package com.game.motionelf.config;

public class AppConfig {

    /** 驱动页打开时是否显示新手引导：首次打开时显示一次 */
    public static boolean guideEnabled = true;

    /** 驱动页要显示的蓝牙状态文字，空串时不显示 */
    public static String statusText = "";
}
