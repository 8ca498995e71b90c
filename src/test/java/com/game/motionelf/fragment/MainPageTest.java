/*
 * Drives the main page fragment inside ActivityMotionelf, started through the MainActivityTest
 * helpers, which also provide await and the installed-app stub, and stopped after each test. The
 * tests check that tab clicks, focus and key events keep the pager and the tab states in step.
 * They also check that the header icons and clock follow service broadcasts, network and Bluetooth
 * state. Header buttons and first-time checks must open the right activities, and the search and
 * top-list views must show what the server returns. Static state in AppState, HandleState, ApiUrls
 * and DownloadTask is set directly to reach each case.
 */
package com.game.motionelf.fragment;

import static com.game.motionelf.activity.MainActivityTest.await;
import static com.game.motionelf.activity.MainActivityTest.installApp;
import static com.game.motionelf.activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.common.ApiUrls;
import com.app.common.AppPrefs;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.MainActivityTest;
import com.game.motionelf.activity.manager.ActivityFirstWeeConnect;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.game.motionelf.data.GameDataManager;
import com.game.motionelf.downloader.DownloadTask;
import com.mobile.activity.mobile_activity_driver;
import com.mobile.activity.tutorial.ActivityTutorialStep1;
import com.motion.state.AppState;
import com.motion.state.HandleState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    ActivityMotionelf a;
    FragmentMainPage page;

    void open() throws Exception {
        a = start(null);
        // The main page is the fragment placed in R.id.layout_main.
        page = (FragmentMainPage) a.getSupportFragmentManager().findFragmentById(R.id.layout_main);
    }

    String started() {
        // Consumes the next started intent, so each call checks one activity launch in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    int icon(int id) {
        // Reports the resource id the background drawable was made from, which tells which header
        // icon is showing.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @After
    public void tearDown() {
        MainActivityTest.stop();
    }

    @Test
    public void tabsSelectTheirPagesAndKeysMoveAlongTheRow() throws Exception {
        open();
        // The promotion tab is active when the page opens; clicking the my tab shows page 0, and
        // focus alone on the manager tab is enough to switch to page 2.
        assertTrue(page.promotionButton.isActivated());
        page.myButton.performClick();
        assertEquals(0, page.pager.getCurrentItem());
        assertTrue(page.myButton.isActivated() && !page.promotionButton.isActivated());
        page.managerButton.requestFocus();
        assertEquals(2, page.pager.getCurrentItem());
        page.pager.setCurrentItem(1);
        // The link also runs from pager to tabs: setting page 1 activates promotion and
        // deactivates manager.
        assertTrue(page.promotionButton.isActivated() && !page.managerButton.isActivated());

        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        KeyEvent left = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(page.myButton.dispatchKeyEvent(right));
        assertTrue(page.promotionButton.isFocused());
        assertTrue(page.promotionButton.dispatchKeyEvent(left));
        assertTrue(page.myButton.isFocused());
        // Left on the first tab is consumed and keeps focus there, so focus never leaves the row
        // sideways; down is not consumed, so the default focus search takes over.
        assertTrue(page.myButton.dispatchKeyEvent(left));
        assertTrue(page.myButton.isFocused());
        assertFalse(page.managerButton.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));

        // switchToPage keeps the page's own tab as the focus to restore
        page.setCallbackHandler(new Handler());
        page.switchToPage(1);
        page.restoreFocus();
        assertTrue(page.promotionButton.isFocused());
        page.switchToPage(0);
        page.restoreFocus();
        assertTrue(page.myButton.isFocused());
    }

    @Test
    public void headerFollowsServiceEventsNetworkAndBluetooth() throws Exception {
        open();
        final GameDataManager data = GameDataManager.getInstance();
        // Waits for the first load of recommended games, then clears the list so the reload caused
        // by the network change below can be seen.
        await(() -> data.getRecommendGames().size() > 0);
        data.getRecommendGames().clear();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("flydigi_gamepad_service_event").putExtra("action", "state")
                .putExtra("connection", 1).putExtra("status", 1).putExtra("deviceStatus", 1));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The network change refreshes the current page, which asks for its games again.
        await(() -> data.getRecommendGames().size() > 0);
        assertEquals(1, AppState.wifiStatus);

        // The time task posts its update to the main thread, so the looper must be drained before
        // the clock is read as HH:MM.
        new MainPageTimeTask(page).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) a.findViewById(R.id.tv_main_header_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(R.drawable.main_icon_handle_on, icon(R.id.main_header_handle));
        assertEquals(R.drawable.main_icon_device_on, icon(R.id.main_header_device));
        assertEquals(R.drawable.main_icon_wifi_on, icon(R.id.main_header_wifi));
        assertEquals(R.drawable.main_icon_bluetooth_on, icon(R.id.main_header_bluetooth));
        // A connection value of -1 makes updateHeader show the crash icon.
        HandleState.connection = -1;
        page.updateHeader();
        assertEquals(R.drawable.main_icon_handle_crash, icon(R.id.main_header_handle));
    }

    @Test
    public void headerButtonsAndFirstTimeScreens() throws Exception {
        open();
        // The first driver check opens the driver screen scanning, 2 s after the page shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent guide = shadowOf(a).getNextStartedActivity();
        assertEquals(mobile_activity_driver.class.getName(), guide.getComponent().getClassName());
        // The scan extra is the string "true", and the first-check flag is cleared so the driver
        // screen opens only once.
        assertEquals("true", guide.getStringExtra("scan"));
        assertFalse(AppPrefs.isDriverFirstCheck(a));

        page.connectionButton.performClick();
        assertEquals(mobile_activity_driver.class.getName(), started());
        page.helpButton.performClick();
        assertEquals(ActivityTutorialStep1.class.getName(), started());
        page.communityButton.performClick();
        assertEquals(ActivityWebView.class.getName(), started());

        page.searchButton.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The search dialog lists two results; choosing the second starts a download whose task is
        // the last one added to the static list.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("com.example.tank", DownloadTask.getTasks().get(DownloadTask.getTasks().size() - 1).packageName);

        // A Wee device connected for the first time: the first tick rereads the cleared driver
        // check, the prompt opens on the 4th after it.
        await(() -> GameDataManager.getInstance().getDeviceList().size() > 0);
        HandleState.connection = 0;
        AppState.connected = true;
        AppState.deviceName = "Wee Box";
        // Five updates: per the comment above, the prompt opens on the fourth after the first,
        // which leaves one to spare.
        for (int i = 0; i < 5; i++) {
            page.updateHeader();
        }
        Intent wee = shadowOf(a).getNextStartedActivity();
        assertEquals(0, wee.getIntExtra("type", -1));
        // connected is reset before the prompt is built, so the prompt sees a disconnected state;
        // opening it clears the first-connect flag.
        AppState.connected = false;
        ActivityFirstWeeConnect prompt = Robolectric.buildActivity(ActivityFirstWeeConnect.class, wee).setup().get();
        assertTrue(((TextView) prompt.findViewById(R.id.tv_wee_tips)).getText().toString().contains("USB"));
        assertFalse(AppPrefs.isWeeFirstConnect(prompt));

        // With the server down the last results are not shown again.
        ApiUrls.host = "localhost:1";
        page.searchButton.performClick();
        await(() -> !page.searching);
        assertEquals(a.getString(R.string.str_main_search_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topListShowsBothTitlesAndTheMergedGames() throws Exception {
        open();
        final FragmentGameTop top = FragmentGamePromotion.getInstance().top;
        // The top list merges both lists into one adapter of three games; the titles contain line
        // breaks, so each shows on two lines.
        await(() -> top.mTopListWallAdapter.getCount() == 3);
        assertEquals("热门\n榜单", ((TextView) top.getView().findViewById(R.id.tv_top_title_a)).getText().toString());
        assertEquals("新游\n榜单", ((TextView) top.getView().findViewById(R.id.tv_top_title_b)).getText().toString());
        // Once the package is reported as installed, clicking its entry launches that package
        // instead of downloading it.
        installApp("com.example.kungfu");
        top.mTopListWallAdapter.getView(2, null, null).performClick();
        assertEquals("com.example.kungfu", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
    }
}
