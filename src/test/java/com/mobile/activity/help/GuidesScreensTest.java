/*
 * Robolectric tests for the gamepad connection guide screens, their selection screen and the help
 * pages they lead to. Every screen is built through open, which records it in the shared opened
 * list so tearDown can finish it and clear the connection flag that setUp raised. A link is found
 * by walking the view tree with clickables, clicking the view whose text equals a string resource,
 * and taking the intent that click queued. assertOpens then checks that intent by action or by
 * component class, depending on the target's type. OWN, the step hand-off test and the selection
 * test all index GUIDES, so its order is part of the tests.
 */
package com.mobile.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.common.AppPrefs;
import com.driver.state.GamepadState;
import com.game.motionelf.R;
import com.mobile.activity.mobile_activity_feedback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GuidesScreensTest {
    /**
     * The value of the platform's Bluetooth settings action, kept as a String so that assertOpens
     * compares it with the started intent's action instead of a component.
     */
    static final String BT = "android.settings.BLUETOOTH_SETTINGS";
    /**
     * Static, so it holds every activity any test built until tearDown finishes them and empties
     * it.
     */
    static final ArrayList<Activity> opened = new ArrayList<Activity>();

    /**
     * Order matters: OWN rows and the step test address guides by index, the selection screen's
     * buttons 1 to 6 must open indexes 0 to 5 in turn, and index 6 is the connected page that the
     * steps hand a matching gamepad to.
     */
    static final Class<?>[] GUIDES = {mobile_activity_gamepad_connection_x9.class,
            mobile_activity_gamepad_connection_x9_pair.class, mobile_activity_gamepad_connection_x9et1.class,
            mobile_activity_gamepad_connection_x9et2.class, mobile_activity_gamepad_connection_wee1.class,
            mobile_activity_gamepad_connection_wee2.class, mobile_activity_gamepad_connected_x9et.class};

    /** Every guide's links and what they open. */
    static final Object[][] LINKS = {{R.string.str_guide_xiaoyou, mobile_activity_xiaoyou_instruction.class},
            {R.string.str_guide_normal_problem, mobile_activity_xiaoyou_normal_problem.class},
            {R.string.str_guide_developer, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS},
            {R.string.str_guide_feedback, mobile_activity_feedback.class},
            {R.string.str_guide_buy_xiaoyou, mobile_activity_xiaoyou_instruction.class}};

    /** guide, own button, what it opens */
    static final Object[][] OWN = {{0, R.string.str_guide_no_response, mobile_activity_x9_scan_fail.class},
            {1, R.string.str_guide_start_pair, BT}, {2, R.string.str_guide_step_3, BT},
            {4, R.string.str_guide_step_3, BT}, {3, R.string.str_guide_step_1_pair, BT},
            {5, R.string.str_guide_step_1_pair, BT},
            {1, R.string.str_guide_search_fail, mobile_activity_gamepad_search_fail.class},
            {1, R.string.str_guide_pair_fail, mobile_activity_gamepad_pair_fail.class},
            {3, R.string.str_guide_search_fail, mobile_activity_gamepad_search_fail.class},
            {3, R.string.str_guide_pair_fail, mobile_activity_gamepad_pair_fail.class},
            {5, R.string.str_guide_search_fail, mobile_activity_gamepad_wee_search_fail.class},
            {5, R.string.str_guide_pair_fail, mobile_activity_gamepad_wee_pair_fail.class}};

    /**
     * setup() drives the activity through create, start and resume, so anything a screen does on
     * open, such as starting another screen, has already happened when this returns.
     */
    static Activity open(Class<?> screen, Intent intent) {
        Activity a = (Activity) Robolectric.buildActivity((Class<? extends Activity>) screen, intent).setup().get();
        opened.add(a);
        return a;
    }

    /**
     * The intent names the screen itself and carries no extras.
     */
    static Activity open(Class<?> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The views with a click handler, in layout order. */
    static ArrayList<View> clickables(View v, ArrayList<View> out) {
        // Depth-first with the parent before its children, so the list follows the order views
        // appear in the layout tree; the selection test relies on the back button coming first.
        if (v.hasOnClickListeners()) {
            out.add(v);
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            clickables(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Clicks the view showing the text and returns what it started. */
    static Intent click(Activity a, int text) {
        // Every clickable view visited before the match is cast to TextView, so a screen with a
        // non-text clickable ahead of the link makes this throw ClassCastException.
        for (View v : clickables(a.getWindow().getDecorView(), new ArrayList<View>())) {
            if (((TextView) v).getText().toString().equals(a.getString(text))) {
                v.performClick();
                // Takes the oldest intent still queued, or null if the click started nothing.
                return shadowOf(a).getNextStartedActivity();
            }
        }
        // Fails with the wanted text as the message when no clickable view shows it.
        throw new AssertionError(a.getString(text));
    }

    /**
     * A String target is an action and a Class target is a component; a null intent, meaning
     * nothing was started, ends in NullPointerException rather than an assertion failure.
     */
    static void assertOpens(Object target, Intent started) {
        if (target instanceof String) {
            assertEquals(target, started.getAction());
        } else {
            assertEquals(((Class<?>) target).getName(), started.getComponent().getClassName());
        }
    }

    @Before
    public void setUp() {
        // a plain X9: steps and the type 0 connected page stay
        GamepadState.isConnected = true;
        GamepadState.deviceName = "X9";
    }

    @After
    public void tearDown() {
        for (Activity a : opened) {
            a.finish(); // ends the detect threads
        }
        opened.clear();
        // Clears the static flag that setUp raised.
        GamepadState.isConnected = false;
    }

    @Test
    public void guidesOpenBindTheirButtonsAndGoBack() {
        for (Class<?> screen : GUIDES) {
            // Zeroed first, so the assertion below shows that this screen stored the display width
            // when it opened, not an earlier one.
            AppPrefs.screenWidth = 0;
            Activity a = open(screen);
            assertEquals(a.getResources().getDisplayMetrics().widthPixels, AppPrefs.screenWidth);
            for (Object[] link : LINKS) {
                Intent started = click(a, (Integer) link[0]);
                assertOpens(link[1], started);
                // The feedback link must carry enterId 1; every other link must leave it at the
                // default 0, which an absent extra also gives.
                assertEquals(link[1] == mobile_activity_feedback.class ? 1 : 0, started.getIntExtra("enterId", 0));
            }
            a.findViewById(R.id.btn_back).performClick();
            assertTrue(a.isFinishing());
        }
        for (Object[] own : OWN) {
            // A fresh screen for each row, since a click's intent has been taken from the queue;
            // own buttons must leave the guide open.
            Activity a = open(GUIDES[(Integer) own[0]]);
            assertOpens(own[2], click(a, (Integer) own[1]));
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void stepsHandAMatchingGamepadToTheConnectedPage() {
        // Each pair of names goes with one pair of steps: i = 0 and 1 open GUIDES[2] and
        // GUIDES[3], i = 2 and 3 open GUIDES[4] and GUIDES[5], so the expected type i / 2 is 0, 0,
        // 1, 1.
        String[] names = {"X9Et", "z9 pro", "Wee", "WEE 2"};
        for (int i = 0; i < 4; i++) {
            GamepadState.deviceName = names[i];
            Activity a = open(GUIDES[2 + i]);
            // No click happens here: the hand-off to the connected page must already have been
            // started while the step opened.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertOpens(GUIDES[6], next);
            assertEquals(i / 2, next.getIntExtra("type", -1));
            assertTrue(a.isFinishing());
        }
        // other model, or none: the step stays
        GamepadState.deviceName = "Wee";
        assertFalse(open(GUIDES[2]).isFinishing());
        GamepadState.deviceName = "X9Et";
        assertFalse(open(GUIDES[5]).isFinishing());
        GamepadState.isConnected = false;
        assertFalse(open(GUIDES[3]).isFinishing());
    }

    @Test
    public void selectionOpensGuidesAndHelpPagesGoBack() {
        Activity sel = open(mobile_activity_gamepad_selection.class);
        ArrayList<View> buttons = clickables(sel.getWindow().getDecorView(), new ArrayList<View>());
        assertEquals(7, buttons.size()); // back, then two per model
        // Starts at 1 to skip the back button; button i must open GUIDES[i - 1].
        for (int i = 1; i < 7; i++) {
            buttons.get(i).performClick();
            assertOpens(GUIDES[i - 1], shadowOf(sel).getNextStartedActivity());
        }
        // Each page must have a view with id btn_back, or findViewById gives null and the click
        // throws.
        Class<?>[] pages = {mobile_activity_gamepad_selection.class, mobile_activity_gamepad_connected_x9.class,
                mobile_activity_xiaoyou_instruction.class, mobile_activity_xiaoyou_normal_problem.class,
                mobile_activity_gamepad_search_fail.class, mobile_activity_gamepad_pair_fail.class,
                mobile_activity_gamepad_wee_search_fail.class, mobile_activity_gamepad_wee_pair_fail.class};
        for (Class<?> page : pages) {
            Activity a = open(page);
            a.findViewById(R.id.btn_back).performClick();
            assertTrue(a.isFinishing());
        }
    }
}
