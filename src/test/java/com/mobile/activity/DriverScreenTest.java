/*
 * Robolectric tests for the driver status screen mobile_activity_driver and the pages it opens:
 * help pages, key test, key mapping, the common dialog, Bluetooth scanning and a web view. The
 * screen reads static state in DriverState, GamepadState, AppConfig and ApiUrls, so reset sets all
 * of it to known values before each test. Tests then set that state and advance the main looper
 * with idle so the screen's timed refreshes run. Finally they check the next started activity, the
 * last broadcast, or how onActivityResult reacts to dialog answers. Dialog answers travel as the
 * int extra "result"; dialogContract shows that confirm gives 1, cancel 2, and a confirm with the
 * checkbox ticked 10.
 */
package com.mobile.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.*;
import android.content.Intent;
import android.os.*;
import android.provider.Settings;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.android.motionelf.FlydigiAppActivity;
import com.app.common.*;
import com.driver.state.*;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.*;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.floating.*;
import com.game.motionelf.stats.StatsReporter;
import com.mobile.activity.help.*;
import com.mobile.activity.tutorial.ActivityTutorialStep1;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DriverScreenTest {
    static final int OK = Activity.RESULT_OK;

    @Before
    public void reset() {
        // Static fields keep values between tests in one process, so every field the tests change
        // is reset here.
        DriverState.version = DriverState.connectState = DriverState.gamepadModel = 0;
        DriverState.remoteMode = DriverState.activeState = 0;
        DriverState.gamepadName = "";
        GamepadState.connectType = 0;
        AppConfig.guideEnabled = false;
        AppConfig.statusText = "";
        // Port 1 on localhost is used so that network calls fail unless a test starts its own
        // server, as deviceReport does.
        ApiUrls.host = "localhost:1";
    }

    /**
     * The key is joined to an empty string, so a null key becomes the literal extra name "null"
     * rather than a null name.
     */
    static mobile_activity_driver open(String key, String value) {
        return page(mobile_activity_driver.class, new Intent().putExtra("" + key, value));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Advances the paused main looper by ms, running messages posted or delayed into that span.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns null when nothing was started; each call consumes one intent, so a second call
     * checks that no further page was opened.
     */
    static Class<?> next(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : classOf(i);
    }

    static Class<?> classOf(Intent i) throws Exception {
        return Class.forName(i.getComponent().getClassName());
    }

    /**
     * Throws NullPointerException if the activity started nothing.
     */
    static String action(Activity a) {
        return shadowOf(a).getNextStartedActivity().getAction();
    }

    static Intent result(int value) {
        return new Intent().putExtra("result", value);
    }

    /**
     * Throws if the application has sent no broadcast yet.
     */
    static Intent lastBroadcast() {
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return all.get(all.size() - 1);
    }

    @Test
    public void status() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        mobile_activity_driver a = open(null, null);
        assertEquals("V1.0", text(a, R.id.tv_hall_version));
        assertEquals("dev42", text(a, R.id.tv_mac_address));
        assertTrue(text(a, R.id.tv_sys_version).startsWith("Android "));
        // Running the looper once shows the checking state while the version is still 0.
        idle(0);
        assertEquals(a.getString(R.string.str_driver_state_checking), text(a, R.id.tv_driver_state));

        DriverState.version = 0x1b10;
        DriverState.connectState = 1;
        a.setTryLayoutVisible(true);
        // Advancing a second lets the screen's posted refresh pick up the new version and
        // connected state, show the OK layout and hide the scan button.
        idle(1000);
        assertEquals(AppPrefs.formatVersion(0x1b10), text(a, R.id.tv_driver_version));
        assertEquals(a.getString(R.string.str_driver_state_connected), text(a, R.id.tv_driver_state));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_driver_ok).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_scan_x9e).getVisibility());

        // Version -1 gives the no-driver state, and refreshes keep being queued on uiHandler with
        // what 0 until the screen finishes.
        DriverState.version = -1;
        idle(1000);
        assertEquals(a.getString(R.string.str_driver_state_none), text(a, R.id.tv_driver_state));
        assertTrue(a.uiHandler.hasMessages(0));
        a.finish();
        idle(1000);
        assertFalse(a.uiHandler.hasMessages(0));
    }

    @Test
    public void lowDriverVersionAsksOncePerVersion() throws Exception {
        GamepadState.connectType = 2;
        DriverState.version = 27023;
        mobile_activity_driver a = open(null, null);
        // After 3.5 s the low version opens the dialog once; the null next() proves it is not
        // asked again for the same version, while a different version asks again.
        idle(3500);
        assertEquals(mobile_activity_common_dialog.class, next(a));
        assertNull(next(a));
        DriverState.version = 27000;
        idle(1000);
        assertEquals(mobile_activity_common_dialog.class, next(a));
    }

    @Test
    public void buttons() throws Exception {
        mobile_activity_driver a = open(null, null);
        int[] ids = {R.id.btn_help, R.id.btn_key_test, R.id.btn_test_keymapping, R.id.layout_yun_icon,
                R.id.image_drvier_state, R.id.txt_ok_connect_warning};
        Class<?>[] pages = {mobile_activity_dialog_help.class, mobile_activity_key_detect.class,
                mobile_activity_keymapping.class, mobile_activity_active_help_yun.class,
                FlydigiAppActivity.class, mobile_activity_connection_help.class};
        // ids and pages are parallel arrays: clicking ids[i] must start pages[i].
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(pages[i], next(a));
        }
        a.findViewById(R.id.txt_not_surpot_ble).performClick();
        assertEquals(Intent.ACTION_VIEW, action(a));
        a.findViewById(R.id.btn_scan_x9e).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, action(a));
        // The screen remembers that it asked to enable Bluetooth.
        assertTrue(a.waitingBleEnable);
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void connectFlow() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        DriverState.version = 1;
        mobile_activity_driver a = open(null, null);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("FeiZhi X9");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // With one bonded device whose name the screen accepts, recheckBle broadcasts
        // ble_scan_event with ble_extra 0 and shows the try-connect layout.
        a.recheckBle();
        assertEquals("ble_scan_event", lastBroadcast().getStringExtra("action"));
        assertEquals(0, lastBroadcast().getIntExtra("ble_extra", -1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_try_connect).getVisibility());

        // With no bonded device, recheckBle first asks through the common dialog. Answering 20 to
        // request 101 turns off the remote-scan-first preference, so the next recheck broadcasts
        // ble_extra 1 and opens ActivityScanBluetooth.
        shadowOf(adapter).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        a.recheckBle();
        assertEquals(mobile_activity_common_dialog.class, next(a));
        a.onActivityResult(101, OK, result(20));
        assertFalse(AppPrefs.isRemoteScanFirst(a));

        a.recheckBle();
        assertEquals(1, lastBroadcast().getIntExtra("ble_extra", -1));
        assertEquals(ActivityScanBluetooth.class, next(a));
        // The scan page stores itself in the static instance while it is alive and clears it on
        // destroy. Its more button's result, fed back as request 5, makes the driver screen
        // broadcast ble_scan_cancel_event.
        ActivityController<ActivityScanBluetooth> scan = Robolectric.buildActivity(ActivityScanBluetooth.class).setup();
        assertEquals(scan.get(), ActivityScanBluetooth.instance);
        scan.get().findViewById(R.id.btn_page_more).performClick();
        a.onActivityResult(5, shadowOf(scan.get()).getResultCode(), shadowOf(scan.get()).getResultIntent());
        assertEquals("ble_scan_cancel_event", lastBroadcast().getStringExtra("action"));
        scan.destroy();
        assertNull(ActivityScanBluetooth.instance);
    }

    @Test
    public void dialogAnswers() throws Exception {
        mobile_activity_driver a = open(null, null);
        // Request codes choose the follow-up. Request 3 answered 1 opens Bluetooth settings.
        // Request 100, either cancelled or answered 2, starts nothing. Request 4 answered 1 asks
        // to enable Bluetooth. Request 6 answered 10 turns off the active tip.
        a.onActivityResult(3, OK, result(1));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, action(a));
        a.onActivityResult(100, Activity.RESULT_CANCELED, null);
        a.onActivityResult(100, OK, result(2));
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onActivityResult(4, OK, result(1));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, action(a));
        a.onActivityResult(6, OK, result(10));
        assertFalse(AppPrefs.isActiveTipEnabled(a));
    }

    /**
     * Sets the action on the given extras intent itself, then runs the looper so the screen's
     * receiver handles the event before the caller asserts.
     */
    static void send(String action, Intent extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                extras.setAction("flydigi_gamepad_service_event").putExtra("action", action));
        idle(0);
    }

    @Test
    public void serviceEvents() throws Exception {
        mobile_activity_driver a = open(null, null);
        // A state event copies the connection flag and name into GamepadState and shows the
        // gamepad name on the screen.
        send("state", new Intent().putExtra("version", 30000).putExtra("connectState", 1)
                .putExtra("gamepadName", "X9E").putExtra("isConnected", true).putExtra("name", "x9e"));
        assertTrue(GamepadState.isConnected);
        assertEquals("x9e", GamepadState.deviceName);
        assertEquals("X9E", text(a, R.id.txt_ok_lable));
        send("try_device", new Intent().putExtra("name", "pad-1"));
        assertEquals("pad-1", text(a, R.id.txt_try_device));
        send("scan_ok", new Intent());
        assertEquals(mobile_activity_x9_scan_ok.class, next(a));
        // The first two scan failures reopen the scan page and the third opens the failure page,
        // so the screen counts failures across events.
        for (int i = 1; i <= 3; i++) {
            send("scan_fail", new Intent());
            idle(500);
            assertEquals(i < 3 ? ActivityScanBluetooth.class : mobile_activity_x9_scan_fail.class, next(a));
        }
        // Each error action is answered with the common dialog.
        for (String error : new String[]{"connect_error", "bonded_error", "not_connected", "fake_connection"}) {
            send(error, new Intent());
            assertEquals(mobile_activity_common_dialog.class, next(a));
        }
    }

    @Test
    public void intentExtras() throws Exception {
        // The scan extra set to true asks to enable Bluetooth after a delay.
        mobile_activity_driver a = open("scan", "true");
        idle(1000);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, action(a));
        DriverState.version = -1;
        // The active_driver action with version -1 opens the asserted activity and sets the
        // version back to 0.
        a = open("action", "active_driver");
        idle(2000);
        assertEquals(FlydigiAppActivity.class, next(a));
        assertEquals(0, DriverState.version);
        // With the guide enabled the screen starts the first tutorial step and clears the flag, so
        // the guide shows only once.
        AppConfig.guideEnabled = true;
        a = open(null, null);
        idle(1000);
        assertEquals(ActivityTutorialStep1.class, next(a));
        assertFalse(AppConfig.guideEnabled);
    }

    /**
     * Builds, creates, starts and resumes the page; setClass changes the intent passed in, so
     * callers must not reuse it for another class.
     */
    static <T extends Activity> T page(Class<T> page, Intent extras) {
        return Robolectric.buildActivity(page, extras.setClass(RuntimeEnvironment.getApplication(), page))
                .setup().get();
    }

    /**
     * Opens the common dialog with a title, cancel text and a checkbox, ticks the box as asked,
     * and clicks button. Every answer must come with RESULT_OK, and the result extra is returned,
     * or 0 if it is absent. Without a confirm extra the cancel button answers 1, as dialogContract
     * shows.
     */
    static int answer(boolean confirm, int button, boolean tick) {
        Intent extras = new Intent().putExtra("title", "t").putExtra("cancel", "c").putExtra("checkbox", true);
        mobile_activity_common_dialog d = page(mobile_activity_common_dialog.class,
                confirm ? extras.putExtra("confirm", "ok") : extras);
        ((CheckBox) d.findViewById(R.id.cb_dialog)).setChecked(tick);
        d.findViewById(button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        return shadowOf(d).getResultIntent().getIntExtra("result", 0);
    }

    @Test
    public void dialogContract() {
        assertEquals(1, answer(true, R.id.btn_dialog_confirm, false));
        assertEquals(2, answer(true, R.id.btn_dialog_cancel, false));
        assertEquals(10, answer(true, R.id.btn_dialog_confirm, true));
        assertEquals(1, answer(false, R.id.btn_dialog_cancel, false));

        // With no extras the checkbox is hidden, and back returns RESULT_CANCELED.
        mobile_activity_common_dialog d = page(mobile_activity_common_dialog.class, new Intent());
        assertEquals(View.GONE, d.findViewById(R.id.cb_dialog).getVisibility());
        d.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
    }

    /**
     * The reply arrives from another thread, so the loop polls up to 100 times at 50 ms, 5 s in
     * all, while running the looper. The message is copied with Message.obtain because Android
     * recycles a message after it is handled. The method throws NullPointerException if no reply
     * came.
     */
    static int report(Handler handler) throws Exception {
        Message[] got = new Message[1];
        StatsReporter.getInstance().reportDevice("", "brand", "model", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
                handler.handleMessage(msg);
            }
        });
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0].arg1;
    }

    @Test
    public void deviceReport() throws Exception {
        mobile_activity_driver a = open(null, null);
        // With no server on port 1 the report yields -1, and the first-start flag stays set.
        assertEquals(-1, report(a.mainHandler));
        assertTrue(AppPrefs.isFirstStart(a));

        String[] asked = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", x -> {
            asked[0] = x.getRequestURI().getQuery();
            // The length 10 matches the ten bytes of the JSON body that follows.
            x.sendResponseHeaders(200, 10);
            x.getResponseBody().write("{\"code\":0}".getBytes());
            x.close();
        });
        server.start();
        try {
            ApiUrls.host = "localhost:" + server.getAddress().getPort();
            // A reply with code 0 gives arg1 0 and clears the first-start flag.
            assertEquals(0, report(a.mainHandler));
        } finally {
            server.stop(0);
        }
        assertTrue(asked[0].startsWith("action=post_userinfo&data={") && asked[0].contains("\"model\":\"model\""));
        assertFalse(AppPrefs.isFirstStart(a));
    }

    @Test
    public void keyPages() throws Exception {
        mobile_activity_key_detect k = page(mobile_activity_key_detect.class, new Intent());
        // A gamepad button the page knows shows its name from FloatingConfig (BUTTON_A is key 4);
        // other keys show Android's key-code name.
        k.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, null);
        assertEquals(FloatingConfig.getKeyName(4), text(k, R.id.tv_page_desc));
        k.onKeyDown(KeyEvent.KEYCODE_BUTTON_1, null);
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_1), text(k, R.id.tv_page_desc));

        mobile_activity_driver a = open(null, null);
        // Opening key mapping selects the test_keymapping profile and starts the FloatingWindow
        // service. Its more button's result, fed back as request 200, finishes the driver screen.
        mobile_activity_keymapping m = page(mobile_activity_keymapping.class, new Intent());
        assertEquals("test_keymapping", FloatingConfig.profileName);
        assertEquals(FloatingWindow.class, classOf(shadowOf(m).getNextStartedService()));
        m.findViewById(R.id.btn_page_more).performClick();
        a.onActivityResult(200, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pages() throws Exception {
        Class<?>[] pages = {mobile_activity_help_x9.class, mobile_activity_active_help_yun.class,
                mobile_activity_connection_help.class, mobile_activity_dialog_help.class,
                mobile_activity_x9_scan_ok.class, mobile_activity_x9_scan_fail.class,
                mobile_activity_feedback.class};
        HashSet<String> titles = new HashSet<>();
        // Every page opened with enterId 1 must show a distinct title, which the set size checks.
        for (Class<?> p : pages) {
            titles.add(text(page(p.asSubclass(Activity.class), new Intent().putExtra("enterId", 1)), R.id.tv_page_title));
        }
        assertEquals(pages.length, titles.size());
        mobile_activity_driver.instance = null; // the driver screen is not open
        Activity a = page(mobile_activity_x9_scan_fail.class, new Intent());
        a.findViewById(R.id.btn_page_more).performClick();
        assertEquals(mobile_activity_help_x9.class, next(a));
        page(mobile_activity_feedback.class, new Intent()).findViewById(R.id.btn_page_more).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        // The web view page loads the path extra as its URL and holds its WebView as the first
        // child of the content view.
        ActivityWebView view = page(ActivityWebView.class, web);
        WebView w = (WebView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(web.getStringExtra("path"), shadowOf(w).getLastLoadedUrl());
    }
}
