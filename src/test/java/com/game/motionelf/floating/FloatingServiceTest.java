/*
 * Runs the FloatingWindow service under Robolectric and checks what it adds to the window manager
 * and what it sends out. A test writes a mapping config for a profile, then builds and starts the
 * service and drains the main looper. After that it drives the service by sending gamepad-service
 * broadcasts and touches, and reads back shadow windows, toasts, started activities and the
 * service's own result broadcasts. FloatingConfig, ControllerInfo, DriverState and
 * FloatingWindow.instance are static, so they are reset before each test and the instance is
 * cleared after it.
 */
package com.game.motionelf.floating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.device.info.ControllerInfo;
import com.driver.state.DriverState;
import com.game.motionelf.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        // These statics outlive a test, so each one is reset to the disconnected, hints-on default
        // before the service starts.
        FloatingConfig.x9Connected = false;
        FloatingConfig.showHints = true;
        FloatingConfig.useTouch = false;
        ControllerInfo.model = null;
        DriverState.x9Name = "";
        DriverState.deviceName = "";
        DriverState.connectionType = 0;
        DriverState.mode = 0;
    }

    @After
    public void stop() {
        FloatingWindow.instance = null;
    }

    static void idle(long ms) {
        // Advances the paused main looper by ms, which runs posted delays such as the one-second
        // indicator refresh and the dialog countdowns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The profile name must be set before the file is written, because getCfgFile and the service
     * both build the path from it. Each config line reads as key code, type, enabled flag, x and y
     * as fractions of the screen, and a label; blank lines are skipped.
     */
    ServiceController<FloatingWindow> start(String profile, String cfg) throws Exception {
        FloatingConfig.profileName = profile;
        File f = FloatingConfig.getCfgFile(FloatingWindow.KEY_TYPE, profile);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(cfg.getBytes("UTF-8"));
        out.close();
        ServiceController<FloatingWindow> c = Robolectric.buildService(FloatingWindow.class,
                new Intent(app, FloatingWindow.class)).create().startCommand(0, 1);
        idle(0);
        return c;
    }

    List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(WindowManager.class);
        // The shadow WindowManager keeps the list of views added and not yet removed, which is how
        // the tests count overlay windows.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    static void touchDown(View v) {
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) is enough, as the touch listeners under test act on the
        // press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    Intent lastResult() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Searches backwards so the latest result broadcast wins; null means the service has
        // answered nothing yet.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("flydigi_floating_service_event".equals(sent.get(i).getAction())) return sent.get(i);
        }
        return null;
    }

    @Test
    public void startedByIntentShowsIconAndOverlayAndStopRemovesThem() throws Exception {
        // Three lines give two mappings, since the empty line between them is dropped; the second
        // has enabled flag 0.
        ServiceController<FloatingWindow> c = start("com.example.game", "4,1,1,0.5,0.5,跳\n\n5,1,0,0.2,0.2,蹲\n");
        FloatingWindow w = c.get();
        assertSame(w, FloatingWindow.instance);
        assertEquals(2, w.mappingSet.mappings.size());
        KeyMapping m = w.mappingSet.mappings.get(1);
        assertEquals(5, m.keyCode);
        assertFalse(m.enabled);
        assertEquals("蹲", m.text);
        assertEquals("com.example.game", ProfileInfo.name);
        assertTrue(w.getCurrentConfig().endsWith("/cfg/x9_com.example.game"));
        // The service fixes the screen size so that width is never smaller than height.
        assertTrue(FloatingConfig.screenWidth >= FloatingConfig.screenHeight);
        View root = w.keyIndicator.rootView;
        assertTrue(windows().contains(root));
        assertEquals(View.VISIBLE, root.getVisibility());
        // Two windows: the floating icon and the key indicator overlay. Destroying the service
        // must remove both and clear the static instance.
        assertEquals(2, windows().size());
        c.destroy();
        assertNull(FloatingWindow.instance);
        assertFalse(windows().contains(root));
        assertEquals(0, windows().size());
    }

    @Test
    public void indicatorsFollowEnabledShownMappingsAndIconToggles() throws Exception {
        // A at the centre twice (second view), X from 0x47, B disabled, Y of a type without indicator
        FloatingWindow w = start("test_keymapping",
                "4,1,1,0.5,0.5,a\n4,2,1,0.25,0.75,a\n71,27,1,0.1,0.1,x\n5,1,0,0.2,0.2,b\n8,3,1,0.3,0.3,y\n").get();
        KeyIndicatorOverlay k = w.keyIndicator;
        // The test page shows its indicators only after a one-second delayed refresh, so nothing
        // is visible yet.
        assertEquals(View.INVISIBLE, k.aButton.getVisibility()); // the test page refreshes after 1 s
        idle(1000);
        assertEquals(View.VISIBLE, k.aButton.getVisibility());
        assertEquals(View.VISIBLE, k.aButton2.getVisibility());
        assertEquals(View.VISIBLE, k.xButton.getVisibility());
        assertEquals(View.INVISIBLE, k.bButton.getVisibility());
        assertEquals(View.INVISIBLE, k.yButton.getVisibility());
        int cx = (int) (0.5f * FloatingConfig.screenWidth);
        // Mappings hold screen fractions: the A centre must be 0.5 × screenWidth, with a tolerance
        // of 1 px because the view edge and half width are truncated to int.
        assertEquals(cx, (int) k.aButton.getX() + k.aButton.getWidth() / 2, 1);
        assertEquals((int) (0.75f * FloatingConfig.screenHeight),
                (int) k.aButton2.getY() + k.aButton2.getHeight() / 2, 1);

        // Each touch on the icon toggles the hint overlay and the showHints flag together: the
        // first hides it as GONE, the second brings it back.
        touchDown(findIcon());
        assertEquals(View.GONE, k.rootView.getVisibility());
        assertFalse(FloatingConfig.showHints);
        touchDown(findIcon());
        assertEquals(View.VISIBLE, k.rootView.getVisibility());
        assertTrue(FloatingConfig.showHints);
    }

    View findIcon() {
        for (View v : windows()) {
            View b = v.findViewById(R.id.btn_main);
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void weeControllerGetsNoBackHomeMenuThumb() throws Exception {
        ControllerInfo.model = "Wee-2";
        KeyIndicatorOverlay k = start("com.example.wee", "18,1,1,0.5,0.5,\n9,1,1,0.5,0.5,\n").get().keyIndicator;
        // With a model name starting "Wee", key 18 gets no back indicator while key 9 still shows
        // start, and even after resumeIndicator the home indicator stays GONE.
        assertNotEquals(View.VISIBLE, k.backButton.getVisibility());
        assertEquals(View.VISIBLE, k.startButton.getVisibility());
        k.resumeIndicator();
        assertEquals(View.GONE, k.homeButton.getVisibility());
    }

    @Test
    public void connectionHintsAndConfigGoToTheService() throws Exception {
        FloatingWindow w = start("com.example.hint", "").get();
        // Before any connection has been recorded, the disconnect notice shows no toast.
        FloatingConfig.showDisconnectNotice(app); // nothing recorded yet
        assertNull(ShadowToast.getTextOfLatestToast());

        // the gamepad service reports the connection
        state(new Intent().putExtra("isConnected", true).putExtra("connectionType", 1).putExtra("mode", 1)
                .putExtra("deviceName", "Pad"));
        assertEquals("Pad 已连接，开始游戏吧", ShadowToast.getTextOfLatestToast());
        Intent sent = lastResult();
        assertEquals("apply_config", sent.getStringExtra("action"));
        assertEquals(w.getCurrentConfig(), sent.getStringExtra("config"));
        // On connect the service sends apply_config with the current config path and the
        // gamepad-as-key and keyboard-mouse flags, and it stores the same path under
        // CURRENT_CONFIG.
        assertTrue(sent.getBooleanExtra("gamepadAsKey", false));
        assertFalse(sent.getBooleanExtra("keyboardMouse", true));
        assertEquals(w.getCurrentConfig(), app.getSharedPreferences("APP_MANAGE_SHARE", 0).getString("CURRENT_CONFIG", ""));
        int toasts = ShadowToast.shownToastCount();
        // A second update while already connected must not show another toast.
        FloatingConfig.updateConnectionState(app); // already connected: nothing
        assertEquals(toasts, ShadowToast.shownToastCount());

        state(new Intent().putExtra("isConnected", false));
        assertEquals("Pad 已断开连接", ShadowToast.getTextOfLatestToast());
        assertFalse(FloatingConfig.x9Connected);

        DriverState.connectionType = 0;
        FloatingConfig.updateConnectionState(app);
        // With connectionType 0 and no device name, the notices fall back to the generic gamepad
        // name.
        assertEquals("游戏手柄 已连接，开始游戏吧", ShadowToast.getTextOfLatestToast());
        DriverState.x9Name = "";
        FloatingConfig.showDisconnectNotice(app);
        assertEquals("手柄已断开连接", ShadowToast.getTextOfLatestToast());

        // Without a window instance the connected flag is set, but the disconnect notice does not
        // clear it.
        FloatingWindow.instance = null; // no window: the flag stays for later
        FloatingConfig.updateConnectionState(app);
        FloatingConfig.showDisconnectNotice(app);
        assertTrue(FloatingConfig.x9Connected);
    }

    void state(Intent extras) {
        // The action extra "state" marks a state report; idle(0) delivers the broadcast to the
        // receiver.
        app.sendBroadcast(extras.setAction("flydigi_gamepad_service_event").putExtra("action", "state"));
        idle(0);
    }

    void ask(String action, String name) {
        Intent i = new Intent("flydigi_gamepad_service_event");
        i.putExtra("action", action);
        i.putExtra("name", name);
        app.sendBroadcast(i);
        idle(0);
    }

    View newWindow(int id) {
        List<View> v = windows();
        // The most recently added window is the newest dialog, so lookups go to the last view in
        // the list.
        return v.get(v.size() - 1).findViewById(id);
    }

    @Test
    public void connectionCheckAnswersTimeoutOrConfirm() throws Exception {
        start("com.example.check", "");
        ask("connection_check", null);
        TextView b = (TextView) newWindow(R.id.btn_confirm);
        // The confirm button counts down from 6 seconds.
        assertEquals("点我确认(6)", b.getText().toString());
        idle(2000);
        // a rotation rebuilds the window and starts its countdown again, once
        ((ConfirmTouchListener) shadowOf(b).getOnTouchListener()).owner.refresh();
        idle(5900);
        assertNull(lastResult());
        idle(200);
        assertEquals(0, lastResult().getIntExtra("result", -1));
        assertEquals("connection_check_result", lastResult().getStringExtra("action"));
        assertEquals(2, windows().size());

        ask("connection_check", null);
        touchDown(newWindow(R.id.btn_confirm));
        // A touch answers result 1 and stops the countdown, so waiting past 6 s adds no timeout
        // result.
        idle(7000); // the countdown stopped: no timeout answer follows
        assertEquals(1, lastResult().getIntExtra("result", -1));
        assertEquals(2, windows().size());
    }

    @Test
    public void fakeConnectionOpensItsVideoAndAnswersClosed() throws Exception {
        start("com.example.fake", "");
        // A name containing "Wee" selects the Wee video, and a null name the X9 one. The
        // description holds one colored span, checked to run from 7 to 13.
        ask("fake_connection_window", "FeiZhiWee 2");
        Spanned desc = (Spanned) ((TextView) newWindow(R.id.txt_desc)).getText();
        Object blue = desc.getSpans(0, desc.length(), ForegroundColorSpan.class)[0];
        assertEquals(7, desc.getSpanStart(blue));
        assertEquals(13, desc.getSpanEnd(blue));
        touchDown(newWindow(R.id.btn_confirm));
        idle(0);
        // Confirming opens the video activity with a path extra, sends fake_connection_result with
        // 0, and closes the dialog window.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("path").endsWith("wee_a.htm"));
        assertEquals("fake_connection_result", lastResult().getStringExtra("action"));
        assertEquals(0, lastResult().getIntExtra("result", -1));
        assertEquals(2, windows().size());

        ask("fake_connection_window", null);
        touchDown(newWindow(R.id.btn_confirm));
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("path").endsWith("x9_a.htm"));
    }
}
