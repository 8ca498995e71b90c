/*
 * Runs the main screen and a small request bus. Pages call sendRequest, and a worker thread
 * answers with a local package or storage query or a server call parsed by GameDataManager. The
 * result goes out as message 10 to every handler passed to registerHandler. The static instance
 * lets other code reach the live activity. A receiver kept for the activity's lifetime updates
 * wifi and driver state, and mainHandler relays mode switches as a broadcast.
 */
package com.game.motionelf.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.app.common.ApiUrls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.game.motionelf.R;
import com.game.motionelf.data.GameDataManager;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.floating.FloatingConfig;
import com.game.motionelf.floating.FloatingWindow;
import com.game.motionelf.fragment.FragmentMainPage;
import com.game.motionelf.model.ContainerItem;
import com.game.motionelf.model.MyGameItem;
import com.game.motionelf.model.RequestResult;
import com.game.motionelf.tracker.HelpEventTracker;
import com.motion.state.AppState;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The launcher: shows FragmentMainPage, answers the pages' requests (sendRequest) and keeps the
 * header's state (AppState, HandleState) from the gamepad service's "state" events and the
 * system's network state.
 */
public class ActivityMotionelf extends FragmentActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no launcher
     * is alive.
     */
    private static ActivityMotionelf instance = null;

    /**
     * Message 5 (obj: Bundle with int type and maintype) switches the gamepad's mode.
     */
    public Handler mainHandler = new MotionelfHandler(this);

    /**
     * True while the main page is up and in front.
     */
    public boolean ready = false;

    /**
     * Guarded by its own lock because registerHandler runs on the caller's thread while runRequest
     * walks the list from worker threads. Without the lock, a registration during delivery could
     * throw ConcurrentModificationException.
     */
    private final ArrayList<Handler> handlers = new ArrayList<Handler>();
    /**
     * Created in onCreate. onResume, onPause and the state receiver all call into it, so they
     * depend on onCreate having run first.
     */
    FragmentMainPage mainPage = null;
    private BroadcastReceiver stateReceiver = new MotionelfStateReceiver(this);

    public static ActivityMotionelf getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_motionelf);
        mainPage = new FragmentMainPage();
        // commit() is asynchronous; the fragment is attached later on the main thread, not before
        // this line returns.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_main, mainPage).commit();

        // One receiver takes both the service's events and the system's network changes;
        // MotionelfStateReceiver tells them apart.
        IntentFilter filter = new IntentFilter("flydigi_gamepad_service_event");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(stateReceiver, filter);
        // Sets wifiStatus now instead of waiting for the first connectivity broadcast.
        updateWifiState();
        // Fetched at start-up. The answer reaches registered handlers as message 10, like any
        // other request.
        sendRequest("get_device_tips", null);
        // The launch intent may already carry a game to open.
        openTutorialGame(getIntent());
    }

    /**
     * The launcher is one instance (singleTask): the tutorial's last step comes back here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would keep returning the intent that first launched the
        // activity.
        setIntent(intent);
        openTutorialGame(intent);
    }

    /**
     * The tutorial's last step comes back here with the game it set up.
     */
    private void openTutorialGame(Intent intent) {
        String pkg = intent.getStringExtra("pkgname");
        // A missing or empty pkgname means an ordinary launch, so nothing opens. Otherwise the
        // package name also serves as the game's display name.
        if (pkg != null && pkg.length() > 0) {
            openGame(pkg, pkg, intent.getIntExtra("gameid", 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onShow runs before ready becomes true, and onHide runs after it becomes false, so ready
        // is true only between the two calls.
        mainPage.onShow();
        ready = true;
    }

    @Override
    protected void onPause() {
        ready = false;
        mainPage.onHide();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; skipping it would leak the receiver.
        unregisterReceiver(stateReceiver);
        // Cleared only if it still points here, so a newer launcher created before this one is
        // destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * A handler registered twice still receives each result only once.
     */
    public void registerHandler(Handler handler) {
        synchronized (handlers) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    /**
     * Answers the action on its own thread; each registered handler then gets message 10 with a
     * RequestResult (code 0 when GameDataManager holds the answer, -1 when the request failed).
     */
    public void sendRequest(String action, Object data) {
        // Each request gets a new thread, so requests run in parallel and their results can arrive
        // in any order.
        new Thread(new MotionelfRequestRunnable(this, action, data)).start();
    }

    /**
     * Any exception, whether from the network, parsing or an unknown action, becomes code -1.
     * Every registered handler therefore gets exactly one message per request.
     */
    void runRequest(String action, Object data) {
        int code;
        try {
            code = answerRequest(action, data);
        } catch (Exception e) {
            Log.e("ActivityMotionelf", "request " + action + " failed", e);
            code = -1;
        }
        RequestResult result = new RequestResult(action, code);
        synchronized (handlers) {
            for (Handler handler : handlers) {
                // obtainMessage binds the message to each handler, so each handler processes the
                // result on its own looper's thread, not on this worker.
                handler.obtainMessage(10, result).sendToTarget();
            }
        }
    }

    private int answerRequest(String action, Object data) throws Exception {
        if ("get_local_games".equals(action)) {
            GameDataManager.getInstance().setLocalGames(readLocalGames());
            return 0;
        }
        if ("get_local_storage".equals(action)) {
            ArrayList<String> folders = new ArrayList<String>();
            // getExternalFilesDirs can hold null for a volume that isn't available, and those
            // entries are dropped. For example, primary storage plus an unmounted card yields one
            // path.
            for (File folder : getExternalFilesDirs(null)) {
                if (folder != null) {
                    folders.add(folder.getPath());
                }
            }
            GameDataManager.getInstance().setLocalStorage(folders);
            return 0;
        }
        // Every other action is a server call; requestUrl throws for an unknown action, which
        // runRequest turns into -1.
        String url = requestUrl(action);
        if (data != null) {
            // data is URL-encoded and appended to the end of the base URL; for example, the search
            // text "a b" becomes "a+b".
            url += URLEncoder.encode(String.valueOf(data), "UTF-8");
        }
        // The value that parse returns becomes the result code delivered to the handlers.
        return GameDataManager.getInstance().parse(action, ApiUrls.read(url));
    }

    private static String requestUrl(String action) {
        if ("get_top_list".equals(action)) {
            return ApiUrls.topListUrl();
        } else if ("get_re_games".equals(action)) {
            return ApiUrls.reGamesUrl();
        } else if ("get_search_game".equals(action)) {
            return ApiUrls.searchGameUrl();
        } else if ("get_device_tips".equals(action)) {
            return ApiUrls.deviceTipsUrl();
        }
        throw new IllegalArgumentException("unknown action " + action);
    }

    /**
     * The apps the user installed, except this one.
     */
    private ArrayList<MyGameItem> readLocalGames() {
        PackageManager pm = getPackageManager();
        ArrayList<MyGameItem> games = new ArrayList<MyGameItem>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Drops apps that carry FLAG_SYSTEM, which includes updated preinstalled apps, and
            // drops this app itself.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(getPackageName())) {
                // Local entries get id 0 because they have no server id.
                MyGameItem game = new MyGameItem(pm.getApplicationLabel(app).toString(), app.packageName, 0,
                        pm.getApplicationIcon(app));
                // Marks apps installed on external storage.
                game.external = (app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
                games.add(game);
            }
        }
        return games;
    }

    public void openGame(String name, String pkg, int id) {
        HelpEventTracker.getInstance().trackGameClick(name, id, true);
        FloatingConfig.profileName = pkg;
        // The floating window starts even when the package turns out to have no launch intent.
        startService(new Intent(this, FloatingWindow.class));
        Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
        // With no launch intent, because the app is not installed or has no launcher activity,
        // nothing starts and no error is shown.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * A game of the server's lists: opened when it is installed, else downloaded.
     */
    public void openOrInstall(ContainerItem game) {
        // An app counts as installed only when it has a launch intent.
        if (getPackageManager().getLaunchIntentForPackage(game.getPackageName()) != null) {
            openGame(game.getName(), game.getPackageName(), game.getId());
        } else {
            installGame(game.getPackageName());
        }
    }

    public void installGame(String pkg) {
        DownloadTask.start(this, pkg);
    }

    public boolean isBluetoothOn() {
        // The default adapter is null on devices without Bluetooth, and that case counts as off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Called on the main thread from MotionelfHandler. A missing type or maintype is read as 0 and
     * sent as 0.
     */
    void switchMode(Bundle bundle) {
        Intent intent = new Intent("flydigi_floating_service_event");
        intent.putExtra("action", "switch_mode");
        intent.putExtra("type", bundle.getInt("type"));
        intent.putExtra("maintype", bundle.getInt("maintype"));
        sendBroadcast(intent);
    }

    void updateWifiState() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 1 when wifi is connected, otherwise 0, including when the device has no wifi network at
        // all.
        AppState.wifiStatus = wifi != null && wifi.isConnected() ? 1 : 0;
    }
}
