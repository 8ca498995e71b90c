package com.mobile.activity.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.motionelf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class TutorialFloatingGuideTest {

    static final String ANSWER = "http://a3.rabbitpre.com/m/jNmNAmrqg";

    static ActivityTutorialStartFloating open(String brand) {
        ShadowBuild.setBrand(brand);
        return Robolectric.buildActivity(ActivityTutorialStartFloating.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTutorialStartFloating.class)).setup().get();
    }

    static String lastUrl(ActivityTutorialStartFloating a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    @Test
    public void eachBrandShowsItsLayoutElseTheWebPage() {
        Object[][] brands = {{"Xiaomi", R.id.layout_mi}, {"HUAWEI", R.id.layout_huawei},
                {"Meizu", R.id.layout_meizu}, {"vivo", R.id.layout_vivo}, {"OPPO", R.id.layout_oppo},
                {"google", R.id.layout_web}};
        int[] all = {R.id.layout_mi, R.id.layout_huawei, R.id.layout_meizu, R.id.layout_vivo,
                R.id.layout_oppo, R.id.layout_leeco, R.id.layout_web};
        for (Object[] brand : brands) {
            ActivityTutorialStartFloating a = open((String) brand[0]);
            for (int id : all) {
                assertEquals(brand[0] + "/" + id, id == (Integer) brand[1],
                        a.findViewById(id).getVisibility() == View.VISIBLE);
            }
        }
        assertEquals("http://www.vendor.example/video/suspension.php?device=google", lastUrl(open("google")));

        // each brand's button: settings for HUAWEI/Meizu, home for vivo/OPPO, app details for LeEco
        assertEquals(Settings.ACTION_SETTINGS, clickLast(open("HUAWEI"), R.id.layout_huawei).getAction());
        assertEquals(Settings.ACTION_SETTINGS, clickLast(open("Meizu"), R.id.layout_meizu).getAction());
        assertTrue(clickLast(open("vivo"), R.id.layout_vivo).hasCategory(Intent.CATEGORY_HOME));
        assertTrue(clickLast(open("OPPO"), R.id.layout_oppo).hasCategory(Intent.CATEGORY_HOME));
        ActivityTutorialStartFloating a = open("google");
        Intent details = clickLast(a, R.id.layout_leeco);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + a.getPackageName(), details.getDataString());
        assertTrue(a.isFinishing());
    }

    static Intent clickLast(ActivityTutorialStartFloating a, int layoutId) {
        ViewGroup group = (ViewGroup) a.findViewById(layoutId);
        group.getChildAt(group.getChildCount() - 1).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void waysAreExclusiveAndEnableSkip() {
        ActivityTutorialStartFloating a = open("Xiaomi");
        View skip = a.findViewById(R.id.btn_skip);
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
        a.way3CheckBox.setChecked(true);
        a.findViewById(R.id.btn_skip).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertTrue(a.isFinishing());

        for (int way = 1; way <= 4; way += 3) {
            a = open("Xiaomi");
            (way == 1 ? a.way1CheckBox : a.way4CheckBox).setChecked(true);
            a.findViewById(R.id.btn_skip).performClick();
            assertEquals(ANSWER, lastUrl(a));
            assertEquals(View.VISIBLE, a.answerErrLayout.getVisibility());
            assertFalse(a.isFinishing());
            a.answerErrLayout.performClick();
            assertEquals(View.GONE, a.answerErrLayout.getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.layout_mi).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.layout_web).getVisibility());
        }
    }

    @Test
    public void webViewClientKeepsPagesInsideAndBackCloses() {
        ActivityTutorialStartFloating a = open("google");
        assertTrue(new FloatingWebViewClient(a).shouldOverrideUrlLoading(a.webView, "http://www.vendor.example/next"));
        assertEquals("http://www.vendor.example/next", lastUrl(a));
        assertEquals(FloatingWebViewClient.class, shadowOf(a.webView).getWebViewClient().getClass());

        a.backButton.performClick();
        assertTrue(a.isFinishing());
        a = open("google");
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }
}
