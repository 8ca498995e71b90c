/*
 * Robolectric tests for the gamepad guide flow: connection steps, the pairing answer, X9
 * detection, and the connected page with its buttons and links. Guide classes and helpers come
 * from GuidesScreensTest (GUIDES, LINKS, open, click, assertOpens). setUp marks an X9 as connected
 * and creates ActivityMotionelf, whose shadow receives the driver launch and whose mainHandler
 * receives mode messages. tearDown runs GuidesScreensTest's cleanup, resets the DriverState check
 * flags and destroys the main activity. Several tests use real sleeps, because detection runs off
 * the UI thread and the connected page notices a lost gamepad only later.
 */
package com.mobile.activity.help;

import static com.mobile.activity.help.GuidesScreensTest.assertOpens;
import static com.mobile.activity.help.GuidesScreensTest.click;
import static com.mobile.activity.help.GuidesScreensTest.GUIDES;
import static com.mobile.activity.help.GuidesScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.driver.state.DriverState;
import com.driver.state.GamepadState;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.mobile.activity.mobile_activity_common_dialog;
import com.mobile.activity.mobile_activity_driver;
import com.mobile.activity.mobile_activity_key_detect;
import com.mobile.activity.mobile_activity_keymapping;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GuidesFlowTest {
    static final int RESULT_OK = Activity.RESULT_OK;
    ActivityController<ActivityMotionelf> main;

    /** An X9 guide whose device check the test decides. */
    public static class TestX9 extends mobile_activity_gamepad_connection_x9 {
        /**
         * Static so the test sets it before the activity exists, and volatile because the check
         * reads it on another thread; checkedOn records which thread ran the last check, for the
         * test thread to read.
         */
        static volatile boolean found;
        volatile Thread checkedOn;

        @Override
        public boolean hasSupportedGamepad() {
            checkedOn = Thread.currentThread();
            return found;
        }
    }

    @Before
    public void setUp() {
        GamepadState.isConnected = true;
        GamepadState.deviceName = "X9";
        main = Robolectric.buildActivity(ActivityMotionelf.class).create();
    }

    @After
    public void tearDown() {
        new GuidesScreensTest().tearDown();
        DriverState.driverMode = DriverState.driverStatus = DriverState.screenCheckState = DriverState.keyCheckState = 0;
        main.destroy();
    }

    /**
     * Opens GUIDES[6], the connected page, with the type extra; the tests pair type 0 with an X9
     * and type 1 with a Wee.
     */
    static Activity openConnected(int type) {
        return open(GUIDES[6], new Intent(RuntimeEnvironment.getApplication(), GUIDES[6]).putExtra("type", type));
    }

    /** Idles the UI thread until the screen starts something (5 s at most). */
    static Intent awaitStart(Activity a) throws InterruptedException {
        // Returns null if nothing was started after all 100 polls.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aStepMovesOnWhenTheServiceReportsItsGamepad() {
        // Starts disconnected, so only the broadcast can mark the gamepad connected.
        GamepadState.isConnected = false;
        ActivityController<?> step = Robolectric.buildActivity(mobile_activity_gamepad_connection_x9et1.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("flydigi_gamepad_service_event")
                .putExtra("action", "state").putExtra("isConnected", true).putExtra("name", "X9Et"));
        shadowOf(Looper.getMainLooper()).idle();
        step.pause().resume(); // back from pairing: the launcher heard the service
        assertOpens(GUIDES[6], shadowOf(step.get()).getNextStartedActivity());
    }

    @Test
    public void onlyYesAfterPairingOpensTheDriver() {
        for (int g = 1; g < 6; g += 2) { // x9 pair, x9et step 2, wee step 2
            // Each pair is a result code and a result extra, where 0 means no extra. Only
            // RESULT_OK with 1 counts as yes; an answer of 2, a missing extra or a cancel leaves
            // the guide open.
            int[][] answers = {{RESULT_OK, 2}, {RESULT_OK, 0}, {Activity.RESULT_CANCELED, 1}, {RESULT_OK, 1}};
            Activity a = open(GUIDES[g]);
            for (int[] answer : answers) {
                Intent dialog = click(a, R.string.str_guide_pair_succ);
                assertOpens(mobile_activity_common_dialog.class, dialog);
                Intent result = new Intent();
                if (answer[1] != 0) {
                    result.putExtra("result", answer[1]);
                }
                shadowOf(a).receiveResult(dialog, answer[0], result);
                boolean yes = answer[0] == RESULT_OK && answer[1] == 1;
                assertEquals(yes, a.isFinishing());
                // The driver launch is expected on the main activity's shadow, not the guide's.
                Intent driver = shadowOf(main.get()).getNextStartedActivity();
                if (yes) {
                    assertOpens(mobile_activity_driver.class, driver);
                } else {
                    assertNull(driver);
                }
            }
        }
    }

    @Test
    public void x9DetectionRunsOffTheUiThread() throws Exception {
        TestX9.found = false;
        TestX9 a = Robolectric.buildActivity(TestX9.class).setup().get();
        // The sleep gives the check time to run, and the check thread must differ from the main
        // looper's thread.
        Thread.sleep(1200);
        assertTrue(a.checkedOn != null && a.checkedOn != Looper.getMainLooper().getThread());
        a.finish();
        Thread.sleep(1200);
        // Clearing after a wait means any later write would prove that a check ran after finish.
        a.checkedOn = null;
        Thread.sleep(1200); // no checks once finished
        assertNull(a.checkedOn);
        TestX9.found = true;
        a = Robolectric.buildActivity(TestX9.class).setup().get();
        // With found set, detection opens the connected X9 page and finishes the guide.
        assertOpens(mobile_activity_gamepad_connected_x9.class, awaitStart(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void connectedPageLeavesWhenItsGamepadIsGone() throws Exception {
        GamepadState.deviceName = "Wee";
        Activity wee = openConnected(1);
        // Still connected after a short wait, so the page must stay open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wee.isFinishing());
        GamepadState.isConnected = false;
        assertOpens(mobile_activity_gamepad_selection.class, awaitStart(wee));
        assertTrue(wee.isFinishing());
        // an X9Et is not a Wee
        GamepadState.isConnected = true;
        GamepadState.deviceName = "X9Et";
        Activity other = openConnected(1);
        assertOpens(mobile_activity_gamepad_selection.class, awaitStart(other));
    }

    @Test
    public void connectedPageButtons() {
        // {driverMode, driverStatus, screenCheck, keyCheck}: only the last opens key mapping
        int[][] states = {{0, 0, 1, 1}, {1, 1, 1, 1}, {1, 0, 0, 1}, {1, 0, 1, 0}, {1, 0, 1, 1}};
        for (int[] s : states) {
            DriverState.driverMode = s[0];
            DriverState.driverStatus = s[1];
            DriverState.screenCheckState = s[2];
            DriverState.keyCheckState = s[3];
            Activity a = openConnected(0);
            // A driverMode above 0 shows the key-mapping promotion text and hides the original
            // one.
            boolean km = s[0] > 0;
            assertEquals(km, a.findViewById(R.id.txt_promotion_km).getVisibility() == View.VISIBLE);
            assertEquals(km, a.findViewById(R.id.txt_promotion_origin).getVisibility() == View.GONE);
            // Only states[4] (mode 1, status 0, both checks 1) makes the key test open key
            // mapping; it is matched by reference, and the other states open key detection.
            assertOpens(s == states[4] ? mobile_activity_keymapping.class : mobile_activity_key_detect.class,
                    click(a, R.string.str_guide_key_test));
            assertFalse(a.isFinishing());
        }

        final ArrayList<String> sent = new ArrayList<String>(); // what:type:maintype
        // main's handler is replaced to capture the what, type and maintype values that the mode
        // buttons send.
        main.get().mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                sent.add(m.what + ":" + ((Bundle) m.obj).getInt("type") + ":" + ((Bundle) m.obj).getInt("maintype"));
            }
        };
        for (int id : new int[] {R.id.btn_km, R.id.btn_origin}) {
            Activity a = openConnected(0);
            a.findViewById(id).performClick();
            assertTrue(a.isFinishing());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // btn_km sends what 5, type 1, maintype 0, and btn_origin sends what 5, type 2, maintype
        // 1; both are queued, which is why the looper runs first.
        assertEquals("[5:1:0, 5:2:1]", sent.toString());

        // every link leaves the connected page
        for (Object[] link : GuidesScreensTest.LINKS) {
            Activity a = openConnected(0);
            assertOpens(link[1], click(a, (Integer) link[0]));
            assertTrue(a.isFinishing());
        }
    }
}
