package com.game.motionelf.floating;

/**
 * 悬浮窗当前读入的配置
 */
public class ProfileInfo {
	/** 配置名：游戏包名，或按键映射测试页的 "test_keymapping" */
	public static String name = "";
}
