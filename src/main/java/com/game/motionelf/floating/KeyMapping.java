/*
 * Holds one parsed key mapping as public fields.
 */
package com.game.motionelf.floating;

/**
 * 一条按键映射，由 cfg 文件的一行构建（格式见 MappingSet）
 */
public class KeyMapping {
	public int keyCode;
	public int type;
	public boolean enabled;
	public float x;
	public float y;
	public String text;

	public KeyMapping(String line) {
		// The limit of 6 keeps commas in the last field inside text. Fewer than six fields throws
		// an index exception, and a bad number throws NumberFormatException.
		String[] fields = line.split(",", 6);
		keyCode = Integer.parseInt(fields[0]);
		type = Integer.parseInt(fields[1]);
		enabled = fields[2].equals("1");
		x = Float.parseFloat(fields[3]);
		y = Float.parseFloat(fields[4]);
		text = fields[5];
	}
}
