/*
 * Parses one key type entry into code, value and label.
 */
package com.game.motionelf.floating.item;

/**
 * 按键映射类型，由 FloatingConfig.keyMappings 的一项 "code,value,label" 构建
 */
public class KeyItem {
	public int code;
	public int value;
	public String label;

	public KeyItem(String config) {
		// Example: "1,2,A" gives code 1, value 2 and label A; fewer than three fields throws.
		String[] fields = config.split(",");
		code = Integer.parseInt(fields[0]);
		value = Integer.parseInt(fields[1]);
		label = fields[2];
	}
}
