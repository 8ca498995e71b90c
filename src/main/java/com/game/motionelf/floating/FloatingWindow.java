/*
 * Runs as an unbound service that owns the floating icon, the key hint overlay and a receiver for
 * the gamepad service's broadcasts. onCreate sizes FloatingConfig to the landscape screen and
 * builds these once. Each start command reloads the mapping set for the current profile and
 * restarts the hints, and onDestroy tears everything down again. Requests come in on one broadcast
 * action, and the connection windows answer on another through FloatingWindowResultHandler.
 */
package com.game.motionelf.floating;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.driver.state.DriverState;
import com.driver.state.GamepadState;

/**
 * 悬浮窗服务：显示悬浮图标和按键提示，按手柄服务的要求显示连接确认窗口。
 * 启动前在 FloatingConfig.profileName 里设好配置名，每次启动都重新读入该配置的按键映射。
 */
public class FloatingWindow extends Service {

	/** 按键映射文件名的前缀，见 FloatingConfig.getCfgFile */
	static final String KEY_TYPE = "x9";

	/**
	 * Set in onCreate and cleared in onDestroy; null whenever the service isn't running.
	 */
	public static FloatingWindow instance = null;

	public MappingSet mappingSet = new MappingSet();
	FloatingIcon floatingIcon;
	KeyIndicatorOverlay keyIndicator;
	FloatingWindowEventReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 游戏画面是横屏，宽取长边、高取短边
		DisplayMetrics dm = getResources().getDisplayMetrics();
		FloatingConfig.screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
		FloatingConfig.screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
		// Scales from 1280 by 720 to the screen; a 1920 by 1080 display gives 1.5 on both axes.
		FloatingConfig.scaleX = FloatingConfig.screenWidth / 1280f;
		FloatingConfig.scaleY = FloatingConfig.screenHeight / 720f;
		floatingIcon = new FloatingIcon(this);
		floatingIcon.show();
		keyIndicator = new KeyIndicatorOverlay(this);
		keyIndicator.createOverlay();
		receiver = new FloatingWindowEventReceiver(this);
		registerReceiver(receiver, new IntentFilter("flydigi_gamepad_service_event"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ProfileInfo.name = FloatingConfig.profileName;
		// A missing file leaves the mapping set empty instead of failing, because MappingSet.load
		// catches the error.
		mappingSet.load(FloatingConfig.getCfgFile(KEY_TYPE, FloatingConfig.profileName));
		keyIndicator.start(true);
		// After the system kills the service it is not recreated on its own; a new start is needed
		// to load a profile again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		// 先取消 start 延时发出的刷新，destroy 之后提示视图已不可用
		keyIndicator.handler.removeCallbacksAndMessages(null);
		keyIndicator.destroy();
		floatingIcon.remove();
		instance = null;
		super.onDestroy();
	}

	/** 当前配置文件的路径，交给手柄服务 */
	public String getCurrentConfig() {
		return FloatingConfig.getCfgFile(KEY_TYPE, FloatingConfig.profileName).getPath();
	}

	public void showHint(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** 点悬浮图标时显示或隐藏按键提示 */
	public void onIconTouched() {
		keyIndicator.toggleIndicator();
	}

	/**
	 * 手柄服务的请求（action 及其值）：
	 * "connection_check"：显示连接确认窗口，答复 "connection_check_result"；
	 * "fake_connection_window"（String "name" 手柄名）：显示假连接提示窗口，答复 "fake_connection_result"；
	 * "state"：由 DriverState.readState 读入，带 "isConnected" 时提示连上或断开。
	 */
	void onServiceEvent(Intent intent) {
		String action = intent.getStringExtra("action");
		if ("connection_check".equals(action)) {
			new ConnectionCheckWindow(this, new FloatingWindowResultHandler(this, "connection_check_result")).show();
		} else if ("fake_connection_window".equals(action)) {
			new FakeConnectionWindow(this, new FloatingWindowResultHandler(this, "fake_connection_result"),
					intent.getStringExtra("name")).show();
		} else if ("state".equals(action)) {
			DriverState.readState(intent);
			// 手柄连上或断开时提示并应用开关
			if (intent.hasExtra("isConnected") && GamepadState.isConnected) {
				FloatingConfig.updateConnectionState(this);
			} else if (intent.hasExtra("isConnected")) {
				FloatingConfig.showDisconnectNotice(this);
			}
		}
	}

	/** 把窗口的结果交给手柄服务：0 超时或关闭，1 已确认 */
	void sendResult(String action, int result) {
		Intent intent = new Intent("flydigi_floating_service_event");
		intent.putExtra("action", action);
		intent.putExtra("result", result);
		sendBroadcast(intent);
	}
}
