/*
 * Robolectric tests for the launcher activity ActivityMotionelf. start points ApiUrls.host at a
 * local GameServerStub fed from stubs/server-data, resets GameDataManager's singleton and brings
 * the activity up; tearDown then destroys it and stops the stub. Answers to requests arrive from
 * other threads, so await alternately runs the main looper and sleeps until a condition holds.
 * Static state such as server, controller, ApiUrls.host and FloatingConfig is shared across tests,
 * so each test must call start before tearDown runs.
 */
package com.game.motionelf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.app.common.ApiUrls;
import com.driver.state.DriverState;
import com.game.motionelf.R;
import com.game.motionelf.data.GameDataManager;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.floating.FloatingConfig;
import com.game.motionelf.floating.FloatingWindow;
import com.game.motionelf.fragment.FragmentMainPage;
import com.game.motionelf.model.ContainerItem;
import com.game.motionelf.model.MyGameItem;
import com.game.motionelf.model.RequestResult;
import com.game.motionelf.server.GameServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    public static GameServerStub server;
    public static ActivityController<ActivityMotionelf> controller;

    /** Serves stubs/server-data, forgets earlier answers, starts the launcher with the extras. */
    public static ActivityMotionelf start(Intent extras) throws Exception {
        server = new GameServerStub(new File("stubs/server-data"), 0);
        // ApiUrls.host is global, so every start replaces the previous test's host.
        ApiUrls.host = "localhost:" + server.getPort();
        // The private static instance field is set to null by reflection, so getInstance builds a
        // fresh manager and no data from an earlier test carries over; renaming that field breaks
        // this step.
        Field instance = GameDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // setup runs create, start, postCreate, resume and visible in that order, so the activity
        // is already resumed when it is returned.
        controller = Robolectric.buildActivity(ActivityMotionelf.class, extras).setup();
        return controller.get();
    }

    public static void stop() {
        // The activity is walked back through pause, stop and destroy before the stub stops, so
        // neither is left running for the next test.
        controller.pause().stop().destroy();
        server.stop();
    }

    /** Requests answer on their own thread: runs the UI thread until done holds. */
    public static void await(Callable<Boolean> done) throws Exception {
        // At most 250 rounds, each advancing the looper by 100 ms and sleeping 10 ms in real time;
        // the real sleep gives the request threads time to post back before the final assert
        // decides.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** An app with a launcher activity. */
    public static void installApp(String pkg) {
        // The package gets a Main activity with a MAIN/LAUNCHER filter, so queries for launchable
        // apps find it; addActivityIfNotPresent allows the same package to be installed twice.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void launcherStartsAndShowsTheMainPage() throws Exception {
        ActivityMotionelf a = start(null);
        assertSame(a, ActivityMotionelf.getInstance());
        assertTrue(a.ready);
        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.layout_main) instanceof FragmentMainPage);
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_main_page);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager has three pages and opens on the middle one, index 1.
        assertEquals(1, pager.getCurrentItem());
        // Pausing must clear ready; resume is called so that tearDown's pause starts from a
        // resumed activity.
        controller.pause();
        assertTrue(!a.ready);
        controller.resume();
    }

    @Test
    public void gamesOpenFromTutorialExtrasOrDownload() throws Exception {
        installApp("com.example.racing");
        // The pkgname and gameid extras make the launcher set the floating profile, start
        // FloatingWindow and launch the installed game, which the three asserts check.
        ActivityMotionelf a = start(new Intent().putExtra("pkgname", "com.example.racing").putExtra("gameid", 101));
        assertEquals("com.example.racing", FloatingConfig.profileName);
        assertEquals(FloatingWindow.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertEquals("com.example.racing", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        // A package that is not installed is expected to go to the downloader, as the newest
        // DownloadTask.
        a.openOrInstall(new ContainerItem(105, "坦克大战", "com.example.tank", 30, 42, ""));
        assertEquals("com.example.tank", DownloadTask.getTasks().get(DownloadTask.getTasks().size() - 1).packageName);
    }

    @Test
    public void requestsAnswerEachHandlerOnceFromServerAndPhone() throws Exception {
        ActivityMotionelf a = start(null);
        final ArrayList<RequestResult> results = new ArrayList<RequestResult>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add((RequestResult) msg.obj);
            }
        };
        // The same handler is registered twice on purpose: a count of exactly 1 below shows that
        // each answer reaches a handler once.
        a.registerHandler(handler);
        a.registerHandler(handler);
        final GameDataManager data = GameDataManager.getInstance();
        a.sendRequest("get_search_game", "tank");
        await(() -> count(results, "get_search_game", 0) > 0);
        assertEquals(1, count(results, "get_search_game", 0));
        assertEquals(42, data.getSearchGames().get(0).getRating());

        // A server error code, or no answer at all, keeps what was stored.
        File folder = Files.createTempDirectory("server").toFile();
        Files.write(new File(folder, "get_search_game.json").toPath(), "{\"code\": 3}".getBytes());
        // The temporary folder holds only get_search_game, answering code 3, so get_re_games is
        // expected to come back with code -1.
        GameServerStub failing = new GameServerStub(folder, 0);
        ApiUrls.host = "localhost:" + failing.getPort();
        a.sendRequest("get_search_game", null);
        a.sendRequest("get_re_games", null);
        await(() -> count(results, "get_search_game", 3) > 0 && count(results, "get_re_games", -1) > 0);
        failing.stop();
        // Both search games from the first answer remain after the failed requests.
        assertEquals(2, data.getSearchGames().size());

        // Local games and storage come from the phone rather than the stub, so the game installed
        // here must appear in the local list.
        installApp("com.example.racing");
        a.sendRequest("get_local_games", null);
        a.sendRequest("get_local_storage", null);
        await(() -> count(results, "get_local_games", 0) > 0 && count(results, "get_local_storage", 0) > 0);
        boolean found = false;
        for (MyGameItem game : data.getLocalGames()) {
            found |= game.packageName.equals("com.example.racing");
        }
        assertTrue(found);
        assertTrue(data.getLocalStorage().size() > 0);
    }

    /**
     * Counts results whose action and code both match. Example: two get_search_game answers with
     * codes 0 and 3 give 1 for code 0.
     */
    static int count(ArrayList<RequestResult> results, String action, int code) {
        int n = 0;
        for (RequestResult result : results) {
            n += result.getAction().equals(action) && result.getCode() == code ? 1 : 0;
        }
        return n;
    }

    @Test
    public void message5SwitchesTheGamepadMode() throws Exception {
        ActivityMotionelf a = start(null);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putInt("maintype", 1);
        // Message what 5 takes a Bundle with type 2 and maintype 1; idle then runs it on the main
        // looper before the checks.
        a.mainHandler.obtainMessage(5, bundle).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DriverState.driverMode); // until the service's state event says so
        Intent sent = null;
        // Keeps the last broadcast carrying the floating-service event action, whose extras must
        // hold switch_mode and both values.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent = "flydigi_floating_service_event".equals(intent.getAction()) ? intent : sent;
        }
        assertEquals("switch_mode", sent.getStringExtra("action"));
        assertEquals(2, sent.getIntExtra("type", 0));
        assertEquals(1, sent.getIntExtra("maintype", 0));
    }
}
