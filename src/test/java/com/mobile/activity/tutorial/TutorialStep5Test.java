package com.mobile.activity.tutorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.driver.state.GamepadState;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.manager.ActivityHelpImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TutorialStep5Test {

    static ActivityController<ActivityTutorialStep5> controller() {
        return Robolectric.buildActivity(ActivityTutorialStep5.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTutorialStep5.class)).setup();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void floatWindowTestThenHelpImagesThenMainPage() {
        GamepadState.config = "step5-config";
        GamepadState.gameId = 7;
        GamepadState.packageName = "com.example.game";
        GamepadState.action = "play";
        ActivityController<ActivityTutorialStep5> c = controller();
        ActivityTutorialStep5 a = c.get();
        View floatView = a.floatView;
        assertTrue(floatView.isAttachedToWindow());
        assertFalse(a.nextButton.isEnabled());

        c.pause();
        assertEquals(View.GONE, floatView.getVisibility());
        c.resume();
        assertEquals(View.VISIBLE, floatView.getVisibility());

        a.findViewById(R.id.btn_set_fwindow).performClick();
        assertEquals(ActivityTutorialStartFloating.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        floatView.findViewById(R.id.btn_next).performClick();
        assertNull(a.floatView);
        assertFalse(floatView.isAttachedToWindow());
        assertTrue(a.nextButton.isEnabled());

        a.nextButton.performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityHelpImage.class.getName(), help.getComponent().getClassName());
        assertArrayEquals(new int[]{R.drawable.app_logo}, help.getIntArrayExtra("reslist"));
        assertEquals(2000, help.getIntExtra("period", 0));
        assertFalse(a.isFinishing());

        idle(500);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityMotionelf.class.getName(), main.getComponent().getClassName());
        assertEquals(7, main.getIntExtra("gameid", 0));
        assertEquals("com.example.game", main.getStringExtra("pkgname"));
        assertEquals("play", main.getStringExtra("action"));
        assertTrue(a.isFinishing());
        assertEquals("step5-config", a.getSharedPreferences("APP_MANAGE_SHARE", 0).getString("CURRENT_CONFIG", null));
    }

    @Test
    public void helpImageShowsEachImageForItsPeriodThenFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHelpImage.class)
                .putExtra("reslist", new int[]{R.drawable.phone_tutorial_1, R.drawable.app_logo})
                .putExtra("period", 300);
        ActivityHelpImage help = Robolectric.buildActivity(ActivityHelpImage.class, intent).setup().get();
        ImageView image = (ImageView) help.findViewById(R.id.iv_help);
        assertEquals(R.drawable.phone_tutorial_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        idle(299);
        assertEquals(R.drawable.phone_tutorial_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        idle(1);
        assertEquals(R.drawable.app_logo, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertFalse(help.isFinishing());
        idle(300);
        assertTrue(help.isFinishing());
    }

    @Test
    public void countdownTicksEverySecondAndStopsBelowZero() {
        ActivityTutorialStep5 a = controller().get();
        idle(0);
        assertEquals(59, a.countdown);
        idle(1000);
        assertEquals(58, a.countdown);
        a.countdown = -1;
        idle(3000);
        assertEquals(-1, a.countdown);
    }

    @Test
    public void backAndLeftGoToStep2AndRemoveTheFloatWindow() {
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT}) {
            ActivityTutorialStep5 a = controller().get();
            View floatView = a.floatView;
            assertTrue(a.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            assertEquals(ActivityTutorialStep2.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
            assertFalse(floatView.isAttachedToWindow());
        }
    }
}
