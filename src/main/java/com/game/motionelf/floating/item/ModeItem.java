/*
 * Parses one stick mode entry into three numeric values and a name.
 */
package com.game.motionelf.floating.item;

/**
 * 摇杆模式，由 FloatingConfig.modeConfigs 的一项 "code,value1,value2,value3,name" 构建
 */
public class ModeItem {
	public int code;
	public int value1;
	public int value2;
	public int value3;
	public String name;

	public ModeItem(String config) {
		// Example: "3,10,20,30,Run" gives code 3, values 10, 20 and 30, and name Run; a missing
		// field throws.
		String[] fields = config.split(",");
		code = Integer.parseInt(fields[0]);
		value1 = Integer.parseInt(fields[1]);
		value2 = Integer.parseInt(fields[2]);
		value3 = Integer.parseInt(fields[3]);
		name = fields[4];
	}
}
