package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.motionelf.FlydigiAppActivity;
import com.app.common.ApiUrls;
import com.app.common.AppPrefs;
import com.driver.state.DriverState;
import com.driver.state.GamepadState;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityScanBluetooth;
import com.game.motionelf.config.AppConfig;
import com.mobile.activity.help.*;
import com.mobile.activity.tutorial.ActivityTutorialStep1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DriverScreenTest {
    static final int OK = Activity.RESULT_OK;

    @Before
    public void reset() {
        DriverState.version = DriverState.connectState = DriverState.gamepadModel = 0;
        DriverState.remoteMode = DriverState.activeState = 0;
        DriverState.gamepadName = "";
        GamepadState.connectType = 0;
        AppConfig.guideEnabled = false;
        AppConfig.statusText = "";
        ApiUrls.host = "localhost:1";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    static mobile_activity_driver open(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mobile_activity_driver.class);
        if (key != null) intent.putExtra(key, value);
        return Robolectric.buildActivity(mobile_activity_driver.class, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Class<?> next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : classOf(i);
    }

    static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void statusShowsDeviceAndDriverStateEachSecondUntilFinished() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev42");
        mobile_activity_driver a = open(null, null);
        assertEquals("V1.0", text(a, R.id.tv_hall_version));
        assertEquals("dev42", text(a, R.id.tv_mac_address));
        assertTrue(text(a, R.id.tv_sys_version).startsWith("Android "));
        idle(0);
        assertEquals(a.getString(R.string.str_driver_state_checking), text(a, R.id.tv_driver_state));
        assertEquals(View.VISIBLE, a.waitProgressBar.getVisibility());

        DriverState.version = 0x1b10;
        DriverState.connectState = 1;
        DriverState.gamepadName = "X9E";
        a.setTryLayoutVisible(true);
        idle(1000);
        assertEquals(AppPrefs.formatVersion(0x1b10), text(a, R.id.tv_driver_version));
        assertEquals(a.getString(R.string.str_driver_state_connected), text(a, R.id.tv_driver_state));
        assertEquals("X9E", text(a, R.id.txt_ok_lable));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_driver_ok).getVisibility());

        DriverState.version = -1;
        AppConfig.statusText = "feizhi-x9";
        a.updateStatusOnUi();
        idle(1000);
        assertEquals(a.getString(R.string.str_driver_state_none), text(a, R.id.tv_driver_state));
        assertEquals("feizhi-x9", text(a, R.id.txt_try_device));
        assertTrue(a.uiHandler.hasMessages(0));
        a.finish();
        idle(1000);
        assertFalse(a.uiHandler.hasMessages(0));
    }

    @Test
    public void buttonsOpenTheirPages() {
        mobile_activity_driver a = open(null, null);
        int[] ids = {R.id.btn_help, R.id.btn_key_test, R.id.btn_test_keymapping, R.id.layout_yun_icon,
                R.id.image_drvier_state, R.id.txt_ok_connect_warning};
        Class<?>[] pages = {mobile_activity_dialog_help.class, mobile_activity_key_detect.class,
                mobile_activity_keymapping.class, mobile_activity_active_help_yun.class,
                FlydigiAppActivity.class, mobile_activity_connection_help.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(pages[i], next(a));
        }
        a.findViewById(R.id.txt_not_surpot_ble).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.btn_scan_x9e).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.waitingBleEnable);
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void connectFlowPrefersBondedRemoteThenPromptThenScanScreen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        DriverState.version = 1;
        mobile_activity_driver a = open(null, null);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("FeiZhi X9");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        a.recheckBle();
        Intent event = broadcasts().get(broadcasts().size() - 1);
        assertEquals("ble_scan_event", event.getStringExtra("action"));
        assertEquals(0, event.getIntExtra("ble_extra", -1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_try_connect).getVisibility());

        shadowOf(adapter).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        a.recheckBle();
        Intent prompt = shadowOf(a).getNextStartedActivity();
        assertEquals(mobile_activity_common_dialog.class, classOf(prompt));
        assertTrue(prompt.getBooleanExtra("checkbox", false));
        a.onActivityResult(101, OK, new Intent().putExtra("result", 20));
        assertFalse(AppPrefs.isRemoteScanFirst(a));

        a.recheckBle();
        assertEquals(1, broadcasts().get(broadcasts().size() - 1).getIntExtra("ble_extra", -1));
        assertEquals(ActivityScanBluetooth.class, next(a));
        ActivityScanBluetooth scan = Robolectric.buildActivity(ActivityScanBluetooth.class).setup().get();
        assertEquals(scan, ActivityScanBluetooth.instance);
        scan.findViewById(R.id.btn_page_more).performClick();
        assertEquals(OK, shadowOf(scan).getResultCode());
        a.onActivityResult(5, OK, shadowOf(scan).getResultIntent());
        assertEquals("ble_scan_cancel_event", broadcasts().get(broadcasts().size() - 1).getStringExtra("action"));
        Robolectric.buildActivity(ActivityScanBluetooth.class).setup().destroy();
        assertNull(ActivityScanBluetooth.instance);
    }

    @Test
    public void dialogAnswersDoWhatTheirRequestsSay() {
        mobile_activity_driver a = open(null, null);
        a.onActivityResult(3, OK, new Intent().putExtra("result", 1));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        a.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onActivityResult(100, OK, new Intent().putExtra("result", 2));
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onActivityResult(4, OK, new Intent().putExtra("result", 1));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).getNextStartedActivity().getAction());
        a.onActivityResult(6, OK, new Intent().putExtra("result", 10));
        assertFalse(AppPrefs.isActiveTipEnabled(a));
        a.onActivityResult(200, OK, new Intent().putExtra("result", 2));
        assertFalse(a.isFinishing());
        a.onActivityResult(200, OK, new Intent().putExtra("result", 1));
        assertTrue(a.isFinishing());
    }

    static void send(String action, Intent extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                extras.setAction("flydigi_gamepad_service_event").putExtra("action", action));
        idle(0);
    }

    @Test
    public void serviceEventsWriteStateAndReachTheScreen() {
        mobile_activity_driver a = open(null, null);
        send("state", new Intent().putExtra("version", 30000).putExtra("connectState", 1)
                .putExtra("gamepadName", "X9E").putExtra("connectType", 2)
                .putExtra("isConnected", true).putExtra("name", "feizhi x9e"));
        assertEquals(30000, DriverState.version);
        assertEquals(2, GamepadState.connectType);
        assertTrue(GamepadState.isConnected);
        assertEquals("feizhi x9e", GamepadState.deviceName);
        assertEquals("X9E", text(a, R.id.txt_ok_lable));
        send("try_device", new Intent().putExtra("name", "feizhi-1"));
        assertEquals("feizhi-1", text(a, R.id.txt_try_device));
        send("scan_ok", new Intent());
        assertEquals(mobile_activity_x9_scan_ok.class, next(a));
        for (int i = 1; i <= 3; i++) {
            send("scan_fail", new Intent());
            idle(500);
            assertEquals(i < 3 ? ActivityScanBluetooth.class : mobile_activity_x9_scan_fail.class, next(a));
        }
        String[] errors = {"connect_error", "bonded_error", "not_connected", "fake_connection"};
        for (String error : errors) {
            send(error, new Intent());
            assertEquals(mobile_activity_common_dialog.class, next(a));
        }
    }

    @Test
    public void intentExtrasScanActivateAndGuide() {
        mobile_activity_driver a = open("scan", "yes");
        idle(1000);
        assertNull(shadowOf(a).getNextStartedActivity());
        a = open("scan", "true");
        idle(1000);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).getNextStartedActivity().getAction());
        DriverState.version = -1;
        a = open("action", "active_driver");
        idle(2000);
        assertEquals(FlydigiAppActivity.class, next(a));
        assertEquals(0, DriverState.version);
        AppConfig.guideEnabled = true;
        a = open(null, null);
        idle(1000);
        assertEquals(ActivityTutorialStep1.class, next(a));
        assertFalse(AppConfig.guideEnabled);
    }
}
