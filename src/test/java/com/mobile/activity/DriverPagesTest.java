package com.mobile.activity;

import static com.mobile.activity.DriverScreenTest.classOf;
import static com.mobile.activity.DriverScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.android.motionelf.FlydigiAppActivity;
import com.app.common.ApiUrls;
import com.app.common.AppPrefs;
import com.driver.state.DriverState;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.game.motionelf.floating.FloatingConfig;
import com.game.motionelf.floating.FloatingWindow;
import com.game.motionelf.stats.StatsReporter;
import com.mobile.activity.help.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DriverPagesTest {

    static <T extends Activity> T open(Class<T> page, Intent extras) {
        return Robolectric.buildActivity(page, extras.setClass(RuntimeEnvironment.getApplication(), page))
                .setup().get();
    }

    static Intent answer(Intent extras, int button, boolean tick) {
        mobile_activity_common_dialog d = open(mobile_activity_common_dialog.class,
                extras.putExtra("title", "t").putExtra("cancel", "c"));
        ((CheckBox) d.findViewById(R.id.cb_dialog)).setChecked(tick);
        d.findViewById(button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        return shadowOf(d).getResultIntent();
    }

    @Test
    public void dialogAnswersFollowTheContract() {
        Intent two = new Intent().putExtra("confirm", "ok").putExtra("checkbox", true);
        assertEquals(1, answer(new Intent(two), R.id.btn_dialog_confirm, false).getIntExtra("result", 0));
        assertEquals(2, answer(new Intent(two), R.id.btn_dialog_cancel, false).getIntExtra("result", 0));
        assertEquals(10, answer(new Intent(two), R.id.btn_dialog_confirm, true).getIntExtra("result", 0));
        assertEquals(20, answer(new Intent(two), R.id.btn_dialog_cancel, true).getIntExtra("result", 0));
        assertEquals(1, answer(new Intent(), R.id.btn_dialog_cancel, false).getIntExtra("result", 0));

        mobile_activity_common_dialog d = open(mobile_activity_common_dialog.class,
                new Intent().putExtra("title", "t").putExtra("desc", "d").putExtra("cancel", "c"));
        assertEquals("d", text(d, R.id.tv_dialog_desc));
        assertEquals(View.GONE, d.findViewById(R.id.btn_dialog_confirm).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.cb_dialog).getVisibility());
        d.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
    }

    static Message report(Handler handler) throws Exception {
        final Message[] got = new Message[1];
        Handler probe = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
                handler.handleMessage(msg);
            }
        };
        StatsReporter.getInstance().reportDevice("", "brand", "model", probe);
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0];
    }

    @Test
    public void deviceReportEndsTheFirstStartOnlyWhenTheServerSaysSo() throws Exception {
        mobile_activity_driver a = DriverScreenTest.open(null, null);
        ApiUrls.host = "localhost:1";
        assertEquals(-1, report(a.mainHandler).arg1);
        assertTrue(AppPrefs.isFirstStart(a));

        final String[] asked = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            asked[0] = exchange.getRequestURI().getQuery();
            byte[] body = "{\"code\":0}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ApiUrls.host = "localhost:" + server.getAddress().getPort();
            assertEquals(0, report(a.mainHandler).arg1);
        } finally {
            server.stop(0);
        }
        assertTrue(asked[0].startsWith("action=post_userinfo&data={"));
        assertTrue(asked[0].contains("\"model\":\"model\""));
        assertFalse(AppPrefs.isFirstStart(a));
    }

    @Test
    public void keyDetectNamesGamepadKeys() {
        mobile_activity_key_detect k = open(mobile_activity_key_detect.class, new Intent());
        k.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(FloatingConfig.getKeyName(4), text(k, R.id.tv_page_desc));
        k.onKeyDown(KeyEvent.KEYCODE_BUTTON_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_1));
        assertEquals("KEYCODE_BUTTON_1", text(k, R.id.tv_page_desc));
    }

    @Test
    public void keymappingStartsTheOverlayAndClosesTheDriver() {
        DriverState.version = 0;
        mobile_activity_driver a = DriverScreenTest.open(null, null);
        mobile_activity_keymapping m = open(mobile_activity_keymapping.class, new Intent());
        assertEquals("test_keymapping", FloatingConfig.profileName);
        assertEquals(FloatingWindow.class, classOf(shadowOf(m).getNextStartedService()));
        m.findViewById(R.id.btn_page_more).performClick();
        a.onActivityResult(200, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pagesShowTheirOwnContent() {
        Class<?>[] pages = {mobile_activity_help_x9.class, mobile_activity_active_help_yun.class,
                mobile_activity_connection_help.class, mobile_activity_dialog_help.class,
                mobile_activity_x9_scan_ok.class, mobile_activity_x9_scan_fail.class,
                mobile_activity_feedback.class};
        int[] titles = {R.string.str_help_x9_title, R.string.str_yun_active, R.string.str_connection_help_title,
                R.string.str_driver_help, R.string.str_scan_ok_title, R.string.str_scan_fail_title,
                R.string.str_feedback_title};
        for (int i = 0; i < pages.length; i++) {
            @SuppressWarnings("unchecked")
            Activity page = open((Class<Activity>) pages[i], new Intent().putExtra("enterId", 1));
            assertEquals(page.getString(titles[i]), text(page, R.id.tv_page_title));
        }
        DriverScreenTest.open(null, null);
        Activity fail = open(mobile_activity_x9_scan_fail.class, new Intent());
        fail.findViewById(R.id.btn_page_more).performClick();
        assertEquals(mobile_activity_help_x9.class,
                classOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        Activity feedback = open(mobile_activity_feedback.class, new Intent().putExtra("enterId", 1));
        feedback.findViewById(R.id.btn_page_more).performClick();
        Intent web = shadowOf(feedback).getNextStartedActivity();
        ActivityWebView view = open(ActivityWebView.class, web);
        WebView page = (WebView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(web.getStringExtra("path"), shadowOf(page).getLastLoadedUrl());

        FlydigiAppActivity engine = open(FlydigiAppActivity.class, new Intent().putExtra("activeEngine", "true"));
        assertTrue(engine.isFinishing());
        assertEquals(engine.getString(R.string.str_engine_need_device), ShadowToast.getTextOfLatestToast());
    }
}
