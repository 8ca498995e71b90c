/*
 * Checks the first four tutorial steps' backgrounds and navigation, and step 1's download detour.
 * after builds a fresh step for each single input and returns the class of the screen it started,
 * or null, checking on the way that the step finished only when it started another screen, the
 * back key excepted. The download test then hands activity results to step 1 by hand to show how
 * its ready flag gates the next button.
 */
package com.mobile.activity.tutorial;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.driver.state.GamepadState;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityAppDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialStepsTest {

    static final Class<?>[] STEPS = {ActivityTutorialStep1.class, ActivityTutorialStep2.class,
            ActivityTutorialStep3.class, ActivityTutorialStep4.class, ActivityTutorialStep5.class};

    static Activity open(Class<?> step) {
        return (Activity) Robolectric.buildActivity((Class<? extends Activity>) step,
                new Intent(RuntimeEnvironment.getApplication(), step)).setup().get();
    }

    // one input on a fresh step (a key, else a touch, else the next button): the step it goes to
    static String after(Class<?> step, int key, int touch) {
        Activity a = open(step);
        // key 0 means no key and touch -1 means no touch, so after(step, 0, -1) clicks the next
        // button instead.
        if (key != 0) {
            assertTrue(a.onKeyDown(key, new KeyEvent(ACTION_DOWN, key)));
        } else if (touch >= 0) {
            a.onTouchEvent(MotionEvent.obtain(0, 0, touch, 10, 10, 0));
        } else {
            a.findViewById(R.id.btn_next).performClick();
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        // Back must finish the step even when nothing is started, which is what step 1 does.
        assertEquals(next != null || key == KEYCODE_BACK, a.isFinishing());
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void stepsShowTheirImageAndMoveByKeysTouchAndNextButton() {
        int[] colors = {0xFF2E7D32, 0xFF1565C0, 0xFFEF6C00, 0xFF6A1B9A};
        // Only four steps, since each needs STEPS[i + 1] as the forward target.
        for (int i = 0; i < 4; i++) {
            Class<?> step = STEPS[i];
            String forward = STEPS[i + 1].getName(), back = i == 0 ? null : STEPS[i - 1].getName();
            Activity a = open(step);
            Bitmap bg = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_bg)).getDrawable()).getBitmap();
            // The pixel at (3, 3) identifies which background drawable the step shows.
            assertEquals(colors[i], bg.getPixel(3, 3));
            assertEquals(i == 0, a.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE);

            for (int key : new int[]{KEYCODE_BUTTON_A, KEYCODE_DPAD_RIGHT}) {
                assertEquals(forward, after(step, key, 0));
            }
            // On step 1 the left key moves forward, not back.
            assertEquals(i == 0 ? forward : back, after(step, KEYCODE_DPAD_LEFT, 0));
            assertEquals(back, after(step, KEYCODE_BACK, 0));
            // onKeyDown must still return true for the menu key, though nothing starts and the
            // step stays open.
            assertNull(after(step, KEYCODE_MENU, 0));
            // Only a touch that ends moves on; a touch going down does nothing.
            assertEquals(forward, after(step, 0, MotionEvent.ACTION_UP));
            assertNull(after(step, 0, MotionEvent.ACTION_DOWN));
            assertEquals(forward, after(step, 0, -1));
        }
    }

    @Test
    public void step1DownloadPageDownloadsAndMakesStep1ReadyAgain() {
        GamepadState.config = "tutorial-config";
        ActivityTutorialStep1 step1 = (ActivityTutorialStep1) open(STEPS[0]);
        // Clicking download clears ready; while it is clear, neither a touch nor the next button
        // leaves step 1.
        step1.findViewById(R.id.btn_download).performClick();
        assertFalse(step1.ready);
        step1.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        step1.nextButton.performClick();
        assertFalse(step1.isFinishing());

        // step1 started the download page for a result, so that intent is taken from the
        // for-result queue and built separately.
        ActivityAppDownload page = Robolectric.buildActivity(ActivityAppDownload.class,
                shadowOf(step1).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(step1.getString(R.string.str_tv_install_err),
                ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        Cursor download = ((DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE))
                .query(new DownloadManager.Query());
        assertEquals(1, download.getCount());
        download.moveToFirst();
        assertEquals("https://www.vendor.example/Software/tv_app.apk",
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        page.onClickOk(null);
        assertTrue(page.isFinishing());

        // A cancelled result for request 1 leaves ready cleared.
        step1.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(step1.ready);
        // The page's own result is passed back by hand, because the two activities were built
        // separately; it makes step 1 ready and stores the config under CURRENT_CONFIG.
        step1.onActivityResult(1, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(step1.ready);
        assertEquals("tutorial-config", step1.getSharedPreferences("APP_MANAGE_SHARE", 0)
                .getString("CURRENT_CONFIG", null));

        // the dialog's answer (request 2): 2 opens the download page again, 1 makes it ready
        step1.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("result", 2));
        assertFalse(step1.ready);
        assertEquals(ActivityAppDownload.class.getName(), shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
        step1.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("result", 1));
        assertTrue(step1.ready);
        step1.nextButton.performClick();
        assertTrue(step1.isFinishing());
    }
}
