/*
 * Loads a profile's key mappings from a text file into a list, which FloatingWindow reloads on
 * each start.
 */
package com.game.motionelf.floating;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 一个配置的按键映射。cfg 文件是 UTF-8 纯文本，每行一条映射，六个字段用逗号分开：
 * <pre>
 * keyCode,type,enabled,x,y,text
 * 4,1,1,0.85,0.7,跳
 * </pre>
 * keyCode 的低六位是按键码（同 FloatingConfig.getKeyName）；type 是映射类型（同 FloatingConfig.keyMappings
 * 的第一段）；enabled 为 1 启用、0 停用；x、y 是按键在屏幕宽、高上的比例（0 到 1）；text 是按键文字，可含逗号。
 * 空行跳过。
 */
public class MappingSet {
	public ArrayList<KeyMapping> mappings = new ArrayList<KeyMapping>();

	/** 读入文件里的映射，替换原有的。文件不存在时没有映射；读到坏行时停在那一行。 */
	public void load(File file) {
		mappings.clear();
		try {
			// Read as UTF-8 whatever the device's default charset is, so labels in any script come
			// through intact.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0) {
						// Lines that are blank or hold only whitespace are skipped. Any other line
						// must parse; otherwise KeyMapping's exception ends the loop, the finally
						// block closes the reader, and the catch below takes the exception.
						mappings.add(new KeyMapping(line));
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
