/*
 * Exercises step 5 of the tutorial, the help-image screen it opens and the floating-window setup
 * screen, all under Robolectric with a paused main looper. idle moves that looper's clock, so
 * timed work such as the countdown, the image periods and the delayed hand-off to the launcher can
 * be checked at exact moments. The long first test depends on its order: the game-state broadcast
 * must arrive before step 5 opens, and the float view is kept in a local because the activity
 * drops its own reference once the window test ends. Brand-specific layouts are chosen by setting
 * the build brand in open before each floating-setup screen is built.
 */
package com.mobile.activity.tutorial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.MainActivityTest;
import com.game.motionelf.activity.manager.ActivityHelpImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TutorialStep5Test {

    /**
     * Returns the controller and not the activity, so a test can still drive pause and resume.
     */
    static ActivityController<ActivityTutorialStep5> controller() {
        return Robolectric.buildActivity(ActivityTutorialStep5.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTutorialStep5.class)).setup();
    }

    /**
     * Runs every main-looper task that falls due within the next ms of looper time; idle(0) runs
     * only tasks already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void floatWindowTestThenHelpImagesThenMainPage() {
        // The launcher is open and hears the service name the current game.
        ActivityController<ActivityMotionelf> launcher = Robolectric.buildActivity(ActivityMotionelf.class).create();
        // The package named here is the one the broadcast below names and the one the launcher is
        // later expected to start.
        MainActivityTest.installApp("com.example.game");
        // Sent before step 5 exists; its gameId, packageName and gameAction come back as the
        // gameid, pkgname and action extras of the intent to the launcher, and its config is
        // stored in shared preferences.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("flydigi_gamepad_service_event")
                .putExtra("action", "state").putExtra("config", "step5-config").putExtra("gameId", 7)
                .putExtra("packageName", "com.example.game").putExtra("gameAction", "play"));
        ActivityController<ActivityTutorialStep5> c = controller();
        ActivityTutorialStep5 a = c.get();
        // Kept locally because a.floatView is null once the float window's test ends.
        View floatView = a.floatView;
        assertTrue(floatView.isAttachedToWindow());
        // The next button stays disabled until the float window's own next button is clicked.
        assertFalse(a.nextButton.isEnabled());

        // Pausing must hide the float view and resuming must show it again.
        c.pause();
        assertEquals(View.GONE, floatView.getVisibility());
        c.resume();
        assertEquals(View.VISIBLE, floatView.getVisibility());

        a.findViewById(R.id.btn_set_fwindow).performClick();
        assertEquals(ActivityTutorialStartFloating.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        floatView.findViewById(R.id.btn_next).performClick();
        // Runs anything the click posted before the removal is checked.
        idle(0);
        assertNull(a.floatView);
        assertFalse(floatView.isAttachedToWindow());
        assertTrue(a.nextButton.isEnabled());

        a.nextButton.performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityHelpImage.class.getName(), help.getComponent().getClassName());
        // The help intent carries a list of exactly one drawable, and starting it must not finish
        // step 5.
        assertArrayEquals(new int[]{R.drawable.app_logo}, help.getIntArrayExtra("reslist"));
        assertFalse(a.isFinishing());

        // 500 ms later step 5 must start the launcher with the game's details and finish itself.
        idle(500);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityMotionelf.class.getName(), main.getComponent().getClassName());
        assertEquals(7, main.getIntExtra("gameid", 0));
        assertEquals("com.example.game", main.getStringExtra("pkgname"));
        assertEquals("play", main.getStringExtra("action"));
        assertTrue(a.isFinishing());
        assertEquals("step5-config", a.getSharedPreferences("APP_MANAGE_SHARE", 0).getString("CURRENT_CONFIG", null));
        launcher.newIntent(main); // singleTask: the open launcher opens the game
        // Robolectric keeps one queue of started intents for the application, so the launcher's
        // start into the game's package is read through a's shadow.
        assertEquals("com.example.game", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        launcher.destroy();
    }

    @Test
    public void helpImageShowsEachImageForItsPeriodThenFinishes() {
        // Two images at 300 ms each: the first shows until 300 ms and the second until 600 ms,
        // after which the screen finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHelpImage.class)
                .putExtra("reslist", new int[]{R.drawable.phone_tutorial_1, R.drawable.phone_tutorial_2})
                .putExtra("period", 300);
        ActivityHelpImage help = Robolectric.buildActivity(ActivityHelpImage.class, intent).setup().get();
        ImageView image = (ImageView) help.findViewById(R.id.iv_help);
        assertEquals(0xFF2E7D32, pixel(image));
        // At 200 ms the first image is still shown; at 400 ms the second.
        idle(200);
        assertEquals(0xFF2E7D32, pixel(image));
        idle(200);
        assertEquals(0xFF1565C0, pixel(image));
        assertFalse(help.isFinishing());
        // At 700 ms, past both periods, the screen is finishing.
        idle(300);
        assertTrue(help.isFinishing());
    }

    static int pixel(ImageView image) {
        // Needs a BitmapDrawable, else ClassCastException; pixel (1, 1) identifies which drawable
        // is shown.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void countdownTicksEverySecondAndStopsBelowZero() {
        ActivityTutorialStep5 a = controller().get();
        // The first tick sets the count to 59, and each further second takes one off.
        idle(0);
        assertEquals(59, a.countdown);
        idle(1000);
        assertEquals(58, a.countdown);
        // Below zero the ticking stops: three more seconds leave -1 instead of reaching -4.
        a.countdown = -1;
        idle(3000);
        assertEquals(-1, a.countdown);
    }

    @Test
    public void backAndLeftGoToStep2AndRemoveTheFloatWindow() {
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT}) {
            ActivityTutorialStep5 a = controller().get();
            View floatView = a.floatView;
            // Both keys must be consumed, open step 2 and finish step 5; the float view is
            // detached once the looper runs.
            assertTrue(a.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            assertEquals(ActivityTutorialStep2.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
            idle(0);
            assertFalse(floatView.isAttachedToWindow());
        }
    }

    static ActivityTutorialStartFloating open(String brand) {
        // Set before the build, so the screen reads the brand while it is created.
        ShadowBuild.setBrand(brand);
        return Robolectric.buildActivity(ActivityTutorialStartFloating.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTutorialStartFloating.class)).setup().get();
    }

    static String lastUrl(ActivityTutorialStartFloating a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    @Test
    public void eachBrandShowsItsLayoutElseTheWebPage() {
        String[] brands = {"Xiaomi", "HUAWEI", "Meizu", "vivo", "OPPO", "google"};
        // Seven layouts for six brands: brand i must show only layout i, and the seventh layout
        // stays hidden for every brand listed.
        int[] layouts = {R.id.layout_mi, R.id.layout_huawei, R.id.layout_meizu, R.id.layout_vivo,
                R.id.layout_oppo, R.id.layout_web, R.id.layout_leeco};
        for (int i = 0; i < brands.length; i++) {
            ActivityTutorialStartFloating a = open(brands[i]);
            for (int j = 0; j < layouts.length; j++) {
                assertEquals(i == j, a.findViewById(layouts[j]).getVisibility() == View.VISIBLE);
            }
        }
        // The web layout's page carries the brand as its device parameter.
        assertEquals("http://www.vendor.example/video/suspension.php?device=google", lastUrl(open("google")));

        // The last child of each brand's layout opens either the settings screen or a
        // home-category intent.
        assertEquals(Settings.ACTION_SETTINGS, clickLast(open("HUAWEI"), R.id.layout_huawei).getAction());
        assertEquals(Settings.ACTION_SETTINGS, clickLast(open("Meizu"), R.id.layout_meizu).getAction());
        assertTrue(clickLast(open("vivo"), R.id.layout_vivo).hasCategory(Intent.CATEGORY_HOME));
        assertTrue(clickLast(open("OPPO"), R.id.layout_oppo).hasCategory(Intent.CATEGORY_HOME));
        ActivityTutorialStartFloating a = open("google");
        // The seventh layout is hidden for this brand, but performClick works on a hidden view; it
        // must open this app's details page and finish.
        Intent details = clickLast(a, R.id.layout_leeco);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + a.getPackageName(), details.getDataString());
        assertTrue(a.isFinishing());
    }

    static Intent clickLast(ActivityTutorialStartFloating a, int layoutId) {
        ViewGroup group = (ViewGroup) a.findViewById(layoutId);
        // An empty group gives null from getChildAt(-1), so the click throws.
        group.getChildAt(group.getChildCount() - 1).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void waysAreExclusiveAndEnableSkip() {
        ActivityTutorialStartFloating a = open("Xiaomi");
        View skip = a.findViewById(R.id.btn_skip);
        // Skip is enabled only while a way is checked, and checking a way clears others: way 4
        // clears ways 1 and 2, way 3 clears way 4.
        assertFalse(skip.isEnabled());
        a.way1CheckBox.setChecked(true);
        assertTrue(skip.isEnabled());
        a.way2CheckBox.setChecked(true);
        a.way4CheckBox.setChecked(true);
        assertFalse(a.way1CheckBox.isChecked() || a.way2CheckBox.isChecked());
        a.way3CheckBox.setChecked(true);
        assertFalse(a.way4CheckBox.isChecked());
        assertTrue(skip.isEnabled());
        a.way3CheckBox.setChecked(false);
        assertFalse(skip.isEnabled());
    }

    @Test
    public void skipWithWay3OpensAppSettingsElseTheAnswerPage() {
        ActivityTutorialStartFloating a = open("Xiaomi");
        // Way 3 makes skip open this app's details settings and finish.
        a.way3CheckBox.setChecked(true);
        a.findViewById(R.id.btn_skip).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());

        a = open("Xiaomi");
        // Any other way makes skip load the answer page and show the error layout while the screen
        // stays open; clicking that layout hides it and swaps the brand's layout for the web one.
        a.way2CheckBox.setChecked(true);
        a.findViewById(R.id.btn_skip).performClick();
        assertEquals("http://a3.rabbitpre.com/m/jNmNAmrqg", lastUrl(a));
        assertEquals(View.VISIBLE, a.answerErrLayout.getVisibility());
        assertFalse(a.isFinishing());
        a.answerErrLayout.performClick();
        assertEquals(View.GONE, a.answerErrLayout.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_mi).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_web).getVisibility());
    }

    @Test
    public void webViewClientKeepsPagesInsideAndBackCloses() {
        ActivityTutorialStartFloating a = open("google");
        // The client must claim every URL and load it in the same web view.
        assertTrue(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, "http://www.vendor.example/next"));
        assertEquals("http://www.vendor.example/next", lastUrl(a));

        // Both the back button and the back key must finish the screen.
        a.backButton.performClick();
        assertTrue(a.isFinishing());
        a = open("google");
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }
}
