/*
 * Holds static, process-wide settings and helpers for the floating overlay. Fixed string tables
 * become KeyItem and ModeItem lists, and switch lookups turn numeric codes into key names or
 * descriptions from resources. buildCfgFileName and getCfgFile map a key type and path to a file
 * in a fixed cfg folder on external storage, and extractForbiddenCfg copies a bundled asset there
 * once. updateConnectionState and showDisconnectNotice flip x9Connected and, when
 * FloatingWindow.instance exists, show hints and apply the current config, reading DriverState for
 * the device name and connection type.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.app.common.AppPrefs;
import com.driver.state.DriverState;
import com.game.motionelf.R;
import com.game.motionelf.floating.item.KeyItem;
import com.game.motionelf.floating.item.ModeItem;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 悬浮窗配置 工具类
 * 
 */
public class FloatingConfig {
	public static boolean autoStart = false;
	
	public static boolean showHints = true;
	
	public static boolean useTouch = false;
	public static String lastCfgName = "";
	
	public static String profileName = "";
	
	public static String deviceName = "";
	
	public static boolean inputEnabled = false;
	
	public static int selectedMode = 0;
	
	public static int keyDelay = 32;
	
	public static boolean vibrateEnabled = true;
	
	public static String lastKeyText = "";
	
	/** 是否已连接手柄 */
	public static boolean x9Connected = false;
	
	public static boolean debugMode = false;
	
	public static int screenWidth = 1280;
	public static int screenHeight = 720;
	
	public static float scaleX = 1;
	public static float dpi = 160;
	public static float scaleY = 1;
	public static float scaleFactor = 1f;
	/**
	 * Each entry is a comma-separated string handed whole to KeyItem by getKeyItems; the leading
	 * numbers 1, 21, 22, 23, 20, 27, 2 and 4 are the codes getKeyDescription handles, and the code
	 * 27 rows use the 0 to 315 values of its inner switch.
	 */
	public static final String[] keyMappings = {
			"1,0,触屏点击",
			"21,8192,体感按键",
			"22,90,左摇杆关联",
			"23,90,右摇杆关联",
			"20,0,CF射击",
			"27,0,上划屏",
			"27,45,右上划屏",
			"27,90,右划屏",
			"27,135,右下划屏",
			"27,180,下划屏",
			"27,225,左下划屏",
			"27,270,左划屏",
			"27,315,左上划屏",
			"2,3,连续点击",
			"4,0,取消技能键",
		};
	/**
	 * Each entry is handed whole to ModeItem by getModeItems; the leading numbers 1, 3, 4, 9, 2
	 * and 5 are exactly the codes getJsConfigName names.
	 */
	public static final String[] modeConfigs = {
		"1,0,5,0,摇杆模式",
		"3,0,0,0,划屏模式",
		"4,15,0,0,视角模式",
		"9,0,0,0,原生模式",
		"2,0,0,0,按键模式",
		"5,100,5,0,边缘模式",
	};
	
	/** 模式列表 */
	public static ArrayList<ModeItem> modeItems = new ArrayList<ModeItem>();
	
	public static final String[] codes230 = {
		"230,0", 
		"230,1" 
		};
	
	public static final String[] codes232 = {
		"232,0",
		"232,1"
		};
	
	public static final String[] codes231 = {
		"231,0",
		"231,1",	
		};
	
	/** 获取当前模式cfg文件 */
	public static File getCfgFile(String keyType, String path) {
		// The folder is not created here, so the returned File may not exist; example: keyType
		// "js" with path "a/b/game" gives .../cfg/js_game.
		String fileName = buildCfgFileName(keyType, path);
		return new File(Environment.getExternalStorageDirectory() + "/Android/data/com.android.motionelf/cfg/" + fileName);
	}
	
	/** 获取按键名 */
	public static String getKeyName(int keyCode) {
		String keyName = "";
		// Codes 0 to 30 plus 242 and 243 have names, with 242 and 243 giving the same text as 16
		// and 17; any other code, including negatives, returns "未知".
		switch (keyCode) {
		case 0: keyName = "上键"; break;
		case 1: keyName = "右键"; break;
		case 2: keyName = "下键"; break;
		case 3: keyName = "左键"; break;
		case 4: keyName = "A键"; break;
		case 5: keyName = "B键"; break;
		case 6: keyName = "SELECT键"; break;
		case 7: keyName = "X键"; break;
		case 8: keyName = "Y键"; break;
		case 9: keyName = "START键"; break;
		case 10: keyName = "LB键"; break;
		case 11: keyName = "RB键"; break;
		case 12: keyName = "LT键"; break;
		case 13: keyName = "RT键"; break;
		case 14: keyName = "左摇杆下压键"; break;
		case 15: keyName = "右摇杆下压键"; break;
		case 16: keyName = "左摇杆"; break;
		case 17: keyName = "右摇杆"; break;
		case 18: keyName = "BACK键"; break;
		case 19: keyName = "HOME键"; break;
		case 20: keyName = "MENU键"; break;
		case 21: keyName = "LT+A键"; break;
		case 22: keyName = "LT+B键"; break;
		case 23: keyName = "LT+X键"; break;
		case 24: keyName = "LT+Y键"; break;
		case 25: keyName = "LT+RB键"; break;
		case 26: keyName = "LT+RT键"; break;
		case 27: keyName = "右摇杆上键"; break;
		case 28: keyName = "右摇杆右键"; break;
		case 29: keyName = "右摇杆下键"; break;
		case 30: keyName = "右摇杆左键"; break;
		case 242: keyName = "左摇杆"; break;
		case 243: keyName = "右摇杆"; break;
		default: keyName = "未知"; break;
		}
		return keyName;
	}
	
	/** 获取模式描述 */
	public static String getModeDescription(Context context, int keyCode) {
		String description = "";
		// Only codes 1 to 3 are named; unlike the other lookups, any other code returns an empty
		// string rather than "暂无说明".
		switch (keyCode) {
		case 1: description = context.getResources().getString(R.string.str_config_key_41); break;
		case 2: description = context.getResources().getString(R.string.str_config_key_42); break;
		case 3: description = context.getResources().getString(R.string.str_config_key_43); break;
		}
		return description;
	}
	
	/** 获取键值描述 */
	public static String getKeyDescription(Context context, int keyCode, int value) {
		String description = "";
		// Only code 27 reads value; for every other code value is ignored.
		switch (keyCode) {
		case 1: description = context.getResources().getString(R.string.str_config_key_1); break;
		case 2: description = context.getResources().getString(R.string.str_config_key_13); break;
		case 4: description = context.getResources().getString(R.string.str_config_key_14); break;
		case 20: description = context.getResources().getString(R.string.str_config_key_20); break;
		case 21: description = context.getResources().getString(R.string.str_config_key_2); break;
		case 22: description = context.getResources().getString(R.string.str_config_key_3); break;
		case 23: description = context.getResources().getString(R.string.str_config_key_4); break;
		case 27: {
			// Values are the eight steps of 45 from 0 to 315; anything else, such as 30 or 360,
			// falls back to "暂无说明".
			switch (value) {
			case 0: description = context.getResources().getString(R.string.str_config_key_5); break;
			case 45: description = context.getResources().getString(R.string.str_config_key_6); break;
			case 90: description = context.getResources().getString(R.string.str_config_key_7); break;
			case 135: description = context.getResources().getString(R.string.str_config_key_8); break;
			case 180: description = context.getResources().getString(R.string.str_config_key_9); break;
			case 225: description = context.getResources().getString(R.string.str_config_key_10); break;
			case 270: description = context.getResources().getString(R.string.str_config_key_11); break;
			case 315: description = context.getResources().getString(R.string.str_config_key_12); break;
			default: description = "暂无说明"; break;
			}
		} break;
		default: description = "暂无说明"; break;
		}
		return description;
	}
	
	/** 获取按键配置列表 */
	public static ArrayList<KeyItem> getKeyItems() {
		// Builds a new list on each call, so callers may change it freely, unlike the cached list
		// from getModeItems.
		ArrayList<KeyItem> keyItems = new ArrayList<KeyItem>();
		for (int i=0; i<keyMappings.length; i++) {
			keyItems.add(new KeyItem(keyMappings[i]));
		}
		return keyItems;
	}
	
	/** 更新连接状态 */
	public static void updateConnectionState(Context context) {
		// Acts only on the change from disconnected to connected; later calls do nothing until
		// showDisconnectNotice clears the flag.
		if (!x9Connected) {
			if (FloatingWindow.instance != null) {
				String hintText = context.getResources().getString(R.string.str_x9_connected);
				// For connection type 1 a hint appears only when DriverState.deviceName is set,
				// and x9Name keeps its old value otherwise; any other type uses the name string
				// from resources.
				if(DriverState.connectionType == 1){
					if(DriverState.deviceName != null){
						DriverState.x9Name = DriverState.deviceName;
						FloatingWindow.instance.showHint(String.format(hintText, DriverState.x9Name));
					}
				}else{
					DriverState.x9Name = context.getResources().getString(R.string.buy_x9_2_x9name);
					FloatingWindow.instance.showHint(String.format(hintText, DriverState.x9Name));
				}
			}
			// Set even when no FloatingWindow.instance exists, in which case no hint was shown and
			// no config is applied.
			x9Connected = true;
			if (FloatingWindow.instance != null)
			{
				// 根据连接类型确认开关状态
				boolean gamepadAsKey = false;
				// Both flags stay false unless DriverState.mode is 1; then connection type 0 sets
				// kb_m, type 1 sets gamepadAsKey and other types leave both false.
				boolean kb_m = false;
				if (DriverState.mode == 1){
					if (DriverState.connectionType == 0) {
						kb_m = true; 
						gamepadAsKey = false;
					} else if (DriverState.connectionType == 1) {
						kb_m = false;
						gamepadAsKey = true;
					} 
				}
				AppPrefs.applyConfig(
						FloatingWindow.instance.getCurrentConfig(),
						false,
						2,
						kb_m,
						false,
						false,
						gamepadAsKey,
						context,
						true
					);
			}
		}
	}
	
	/** 是否数字 */
	public static boolean isNumeric(String str) {
		// Matches only ASCII digits with no sign or decimal point: "123" gives true, "-1" and
		// "1.5" give false, and because of * the empty string gives true.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	
	/** 获取模式列表 */
	public static ArrayList<ModeItem> getModeItems() {
		// Fills the shared static list once, on the first call; later calls return the same list,
		// so any change a caller makes is seen by every other caller.
		if (modeItems.size() <= 0) {
			for (int i=0; i<modeConfigs.length; i++) {
				modeItems.add(new ModeItem(modeConfigs[i]));
			}	
		}
		return modeItems;
	}
	
	/** 获取JS模式描述 */
	public static String getJsConfigName(Context context, int keyCode) {
		// Codes other than 1, 2, 3, 4, 5 and 9 keep the "暂无说明" default.
		String jsConfigName = "暂无说明";
		switch (keyCode) {
		case 1: jsConfigName = context.getResources().getString(R.string.str_config_js_1); break;
		case 2: jsConfigName = context.getResources().getString(R.string.str_config_js_5); break;
		case 3: jsConfigName = context.getResources().getString(R.string.str_config_js_2); break;
		case 4: jsConfigName = context.getResources().getString(R.string.str_config_js_3); break;
		case 9: jsConfigName = context.getResources().getString(R.string.str_config_js_4); break;
		case 5: jsConfigName = context.getResources().getString(R.string.str_config_js_6); break;
		}
		return jsConfigName;
	}
	
	/** 构建文件名 */
	public static String buildCfgFileName(String keyType, String path) {
		// Examples with keyType "js": null or "" gives "js_null", "game" gives "js_game",
		// "a/b/game" gives "js_game", and "a/b/" gives "js_" because nothing follows the last
		// slash.
		if (path == null || path.equals(""))
			return keyType + "_null";
		
		// 截取最后一个 / 符号后面的内容作为文件名称
		int index = path.lastIndexOf("/");
		String fileName = "";
		if (index >= 0) {
			fileName = keyType + "_" + path.substring(index + 1);
		} else {
			fileName = keyType + "_" + path;
		}
		return fileName;
	}
	
	/** 已连接时显示手柄断开提示 */
	public static void showDisconnectNotice(Context context) {
		// Nothing happens unless a connection was recorded; the name and flag are reset only when
		// FloatingWindow.instance exists, so without it x9Connected stays true.
		if (!x9Connected) return;
		if (FloatingWindow.instance != null) {
			String hintText = context.getResources().getString(R.string.str_x9_disconnected);
			// Falls back to the default disconnect text when no device name was recorded.
			if (!DriverState.x9Name.equals("")) {
				FloatingWindow.instance.showHint(String.format(hintText, DriverState.x9Name));
			} else {
				FloatingWindow.instance.showHint(context.getResources().getString(R.string.str_x9_disconnected_default));
			}
			DriverState.x9Name = "";
			x9Connected = false;
		}
	}
	
	public static void init(Context context) {
	}
	
	/** 从assets中释放forbidden配置文件 */
	public static File extractForbiddenCfg(Context context){
		String dir=Environment.getExternalStorageDirectory() + "/Android/data/com.android.motionelf/cfg/";
		File cfgDir=new File(dir);
		// The result of mkdirs is not checked; a failure shows up later when the FileOutputStream
		// cannot be opened.
		if(!cfgDir.exists()){
			cfgDir.mkdirs();
		}
		File cfgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.android.motionelf/cfg/forbidden.x9.cfg");
		// The copy happens only when the target is missing, so an existing file is kept as is and
		// later asset changes do not reach it.
		if(!cfgFile.exists()){
			InputStream input=null;
			OutputStream output=null;
			try {
				// The asset cfg/forbidden.cfg is written under the different name
				// forbidden.x9.cfg.
				input=context.getAssets().open("cfg/forbidden.cfg");
				output=new FileOutputStream(cfgFile);
				// Copies in 1024-byte chunks, writing only the len bytes each read filled.
				byte[] buff=new byte[1024];
				while(true) {
					int len = input.read(buff);
					// read returns -1 at end of stream.
					if (len <= 0) {
						input.close();
						output.close();
						break;
					}
					output.write(buff, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
				IoUtils.closeSilently(input);
				IoUtils.closeSilently(output);
				// A partial copy is removed so that the next call copies again. Callers must
				// handle null when the copy fails.
				cfgFile.delete();
				return null;
			}
			// Logged only after a fresh copy succeeds; when the file already exists this is
			// skipped.
			Log.e("getForbiddenCFG", cfgFile.getPath());
		}
		return cfgFile;
	}
	
}
