/*
 * Robolectric tests for the main page's tabs: the installed-games grid, the promotion panel, the
 * download manager, and the install grid with its storage locations. Each test installs packages
 * with installApp and starts the activity through the MainActivityTest helpers. It then uses await
 * to wait for fragments that bind data later, clicks views or sends D-pad keys, and checks the
 * next started activity or the static DownloadTask list. DownloadTask's task list,
 * DownloadTask.folder and ApiUrls.host are static and outlive a test, so tests clear or reset them
 * around the steps they check. tearDown stops the activity through MainActivityTest.stop.
 */
package com.game.motionelf.fragment;

import static com.game.motionelf.activity.MainActivityTest.await;
import static com.game.motionelf.activity.MainActivityTest.installApp;
import static com.game.motionelf.activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.ApiUrls;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.MainActivityTest;
import com.game.motionelf.adapter.GameInstallHolder;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.server.GameServerStub;
import com.mobile.activity.help.mobile_activity_gamepad_selection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Set by open and read by every test; page is the fragment inside R.id.layout_main, which
     * exposes the tab buttons.
     */
    ActivityMotionelf a;
    FragmentMainPage page;

    /**
     * Must run before a test touches a or page; it starts the activity with a null argument and
     * then looks up the main-page fragment by its container id.
     */
    void open() throws Exception {
        a = start(null);
        page = (FragmentMainPage) a.getSupportFragmentManager().findFragmentById(R.id.layout_main);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * under parent has the id.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Focus is requested first so the key reaches v. Only a key-down is sent, with no key-up, and
     * the result says whether the view tree consumed it; tests assert true or false per direction.
     */
    static boolean key(View v, int code) {
        v.requestFocus();
        return v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /**
     * Each call consumes one started intent, so two launches need two calls; it throws
     * NullPointerException when nothing was started.
     */
    String started() {
        return shadowOf(a).getNextStartedActivity().getComponent().getPackageName();
    }

    @After
    public void tearDown() {
        MainActivityTest.stop();
    }

    @Test
    public void myGamesListInstalledGamesAndOpenThem() throws Exception {
        installApp("com.example.racing");
        open();
        page.myButton.performClick();
        final FragmentGameMine mine = FragmentGameMine.getInstance();
        // The adapter fills after the click, so the test waits until it holds exactly the one
        // installed package.
        await(() -> mine.adapter.getCount() == 1);
        GridView grid = (GridView) mine.getView();
        mine.adapter.rowCounter = 0;
        View row = mine.adapter.getView(0, null, grid);
        assertFalse(text(row, R.id.tv_mygame_name).isEmpty());
        // Clicking position 0 must launch the package at that position.
        grid.performItemClick(row, 0, 0);
        assertEquals("com.example.racing", started());
    }

    @Test
    public void promotionBindsRecommendedGamesAndTheTopList() throws Exception {
        installApp("com.example.racing");
        open();
        final FragmentGamePromotion promotion = FragmentGamePromotion.getInstance();
        final View item = promotion.getView().findViewById(R.id.promotion_item_2);
        // Waits until the promotion data has bound the second item's name.
        await(() -> text(item, R.id.tv_name).equals("足球明星"));
        // Rating in tenths, its first character enlarged.
        CharSequence rating = ((TextView) item.findViewById(R.id.tv_label_2)).getText();
        assertEquals("4.0", rating.toString());
        assertEquals(1, ((Spanned) rating).getSpans(0, 1, RelativeSizeSpan.class).length);

        promotion.getView().findViewById(R.id.promotion_item_1).performClick();
        assertEquals("com.example.racing", started());
        // Cleared so the task created by the following click is at index 0.
        DownloadTask.getTasks().clear();
        item.performClick();
        assertEquals("com.example.football", DownloadTask.getTasks().get(0).packageName);
    }

    @Test
    public void managerDownloadsPausesResumesAndDeletes() throws Exception {
        open();
        DownloadTask.getTasks().clear();
        // A 20000-byte file in a temporary folder is the download payload; GameServerStub serves
        // it, and port 0 lets the system pick a free port.
        File folder = Files.createTempDirectory("dl").toFile();
        Files.write(new File(folder, "dl_game.json").toPath(), new byte[20000]);
        GameServerStub files = new GameServerStub(folder, 0);
        // A server that never answers keeps the download running until it is paused.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The download first starts against the silent socket, so it cannot finish before the
        // pause click.
        ApiUrls.host = "localhost:" + silent.getLocalPort();
        page.managerButton.performClick();
        FragmentGameManager manager = FragmentGameManager.getInstance();
        View row = manager.getView().findViewById(R.id.manager_download_1);

        final DownloadTask task = DownloadTask.start(a, "com.example.tank");
        // showDownloads refreshes the row from the current task list; the row's labels are only
        // checked after such a refresh.
        manager.showDownloads();
        assertEquals("暂停", text(row, R.id.tv_title1));
        row.findViewById(R.id.tv_title1).performClick();
        assertTrue(task.isPaused());
        assertEquals("已暂停", text(row, R.id.tv_label_2));
        assertEquals("继续", text(row, R.id.tv_title1));
        // The host is switched to the real file server before resuming, so the resumed download
        // can complete.
        ApiUrls.host = "localhost:" + files.getPort();
        row.findViewById(R.id.tv_title1).performClick();
        // Waits until the task reaches status 3, after which the row shows the finished label.
        await(() -> task.status == 3);
        manager.showDownloads();
        // The size label divides bytes by 1024 and keeps two decimals: 20000 / 1024 = 19.53125,
        // shown as 19.53K for both the downloaded and the total size.
        assertEquals("19.53K / 19.53K", text(row, R.id.tv_label_1));
        assertEquals("已完成", text(row, R.id.tv_label_2));
        assertEquals(20000, task.file.length());

        // A click on the row selects it and shows delete.
        assertEquals(View.GONE, row.findViewById(R.id.tv_title2).getVisibility());
        row.findViewById(R.id.layout_top).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_title2).getVisibility());
        row.findViewById(R.id.tv_title2).performClick();
        // Delete removes the task from the shared list and removes its file from disk.
        assertTrue(DownloadTask.getTasks().isEmpty());
        assertFalse(task.file.exists());
        files.stop();
        silent.close();

        // The device manager button opens the gamepad selection page.
        manager.getView().findViewById(R.id.main_manager_device_manager).performClick();
        assertEquals(mobile_activity_gamepad_selection.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void managerInstallGridAndStorageLocations() throws Exception {
        installApp("com.example.racing");
        open();
        page.managerButton.performClick();
        FragmentGameManager manager = FragmentGameManager.getInstance();
        final ViewGroup grid = (ViewGroup) manager.install.getView().findViewById(R.id.gl_install);
        await(() -> grid.getChildCount() == 3); // the server's blank entry is not offered
        View installed = grid.getChildAt(0);
        // Holder type 0 marks the installed package at index 0 and index 1 has type 1; child 2 is
        // the entry whose center key starts a download of com.example.tank.
        assertEquals(0, ((GameInstallHolder) installed.getTag()).type);
        assertEquals(1, ((GameInstallHolder) grid.getChildAt(1).getTag()).type);
        // Left is consumed, up from the first entry is not, and down moves focus to child 2.
        assertTrue(key(installed, KeyEvent.KEYCODE_DPAD_LEFT));
        assertFalse(key(installed, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(key(installed, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(grid.getChildAt(2).isFocused());
        assertTrue(key(installed, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("com.example.racing", started());
        DownloadTask.getTasks().clear();
        assertTrue(key(grid.getChildAt(2), KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("com.example.tank", DownloadTask.getTasks().get(0).packageName);
        // Up on the title goes back to the tab.
        assertTrue(key(manager.install.getView().findViewById(R.id.tv_install_title), KeyEvent.KEYCODE_DPAD_UP));
        // The focus move back to the manager tab is posted, so the main looper must run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.managerButton.isFocused());

        final ListView list = (ListView) manager.location.getView().findViewById(R.id.lv_location);
        await(() -> list.getChildCount() > 0);
        View location = list.getChildAt(0);
        assertTrue(key(location, KeyEvent.KEYCODE_DPAD_LEFT));
        location.performClick();
        // Clicking a location stores its path text in the static DownloadTask.folder.
        assertEquals(text(location, R.id.tv_location_path), DownloadTask.folder);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, location.findViewById(R.id.iv_location_check).getVisibility());
        // Reset so the chosen folder does not leak into other tests.
        DownloadTask.folder = null;
    }
}
