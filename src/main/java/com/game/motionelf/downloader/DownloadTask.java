/*
 * Downloads one package per task on its own thread and keeps every task in a static list that the
 * manager page shows. start reuses the task already listed for a package, or builds one that looks
 * up its name and icon in GameDataManager's lists. pause and resume pass control through the
 * volatile thread field: a running loop goes on only while that field still holds its own thread.
 * A resumed download asks for the rest of the file with an HTTP Range header.
 */
package com.game.motionelf.downloader;

import android.content.Context;

import com.app.common.ApiUrls;
import com.game.motionelf.data.GameDataManager;
import com.game.motionelf.model.ContainerItem;
import com.game.motionelf.model.TopListItem;
import com.game.motionelf.tracker.HelpEventTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads a game's file from ApiUrls.downloadGameUrl() plus its package name on its own thread,
 * into the storage location picked on the manager page (folder), else the app's files folder.
 * status holds HelpEventTracker's STATUS_ codes; the sizes are in bytes.
 */
public class DownloadTask implements Runnable {
    /**
     * Holds tasks in start order until delete removes them; start looks a package up first, so
     * each package appears at most once.
     */
    private static ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
    /**
     * Read only when a task is built, so changing it moves later downloads and not tasks already
     * listed.
     */
    public static String folder = null;

    public String name;
    public String iconUrl;
    public String packageName;
    public File file;
    public volatile long downloadedSize = 0;
    public volatile long totalSize = 0;
    public volatile int status = HelpEventTracker.STATUS_WAITING;
    private volatile Thread thread = null;

    DownloadTask(Context context, String packageName) {
        this.packageName = packageName;
        this.name = packageName;
        // Name and icon come from the server's lists that hold the package.
        GameDataManager data = GameDataManager.getInstance();
        // Copies the recommended list so the addAll calls below don't grow GameDataManager's
        // stored list.
        ArrayList<ContainerItem> known = new ArrayList<ContainerItem>(data.getRecommendGames());
        known.addAll(data.getSearchGames());
        if (data.getTopListInfo() != null) {
            for (TopListItem list : data.getTopListInfo().getItems()) {
                known.addAll(list.getGames());
            }
        }
        // There is no break, so when several lists hold the package the last match wins. With no
        // match, name stays the package name and iconUrl stays null.
        for (ContainerItem item : known) {
            if (item.getPackageName().equals(packageName)) {
                name = item.getName();
                iconUrl = item.getIconUrl();
            }
        }
        // Example: package com.x.game with folder unset gives com.x.game.apk inside the app's
        // files folder.
        file = new File(folder != null ? new File(folder) : context.getFilesDir(), packageName + ".apk");
    }

    /**
     * A package already in the list goes on downloading instead of being added twice.
     */
    public static DownloadTask start(Context context, String packageName) {
        for (DownloadTask task : tasks) {
            if (task.packageName.equals(packageName)) {
                // Any status but downloading, including done or failed, starts a new thread from
                // the current downloadedSize.
                if (!task.isDownloading()) {
                    task.resume();
                }
                return task;
            }
        }
        DownloadTask task = new DownloadTask(context, packageName);
        tasks.add(task);
        task.resume();
        return task;
    }

    public static ArrayList<DownloadTask> getTasks() {
        return tasks;
    }

    public boolean isDownloading() {
        return status == HelpEventTracker.STATUS_DOWNLOADING;
    }

    public boolean isPaused() {
        return status == HelpEventTracker.STATUS_PAUSED;
    }

    /**
     * The download thread stops after the block it is writing; resume goes on from there on a new
     * thread. Only the thread last started (thread) writes or changes the status.
     */
    public void pause() {
        // Clearing thread is what stops the running loop; that thread then skips both its done and
        // its failed status writes.
        thread = null;
        status = HelpEventTracker.STATUS_PAUSED;
    }

    public void resume() {
        status = HelpEventTracker.STATUS_DOWNLOADING;
        thread = new Thread(this);
        thread.start();
    }

    public void delete() {
        pause();
        tasks.remove(this);
        file.delete();
    }

    public void run() {
        Thread self = Thread.currentThread();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrls.downloadGameUrl() + packageName).openConnection();
            // A server that answers the range (206) lets the file grow from where it stopped.
            connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
            // Any other answer, such as 200, starts again at zero and overwrites the file instead
            // of appending.
            boolean append = connection.getResponseCode() == 206;
            if (!append) {
                downloadedSize = 0;
            }
            int length = connection.getContentLength();
            // On 206 the content length covers only the rest, so what is already on disk is added.
            // Example: 300 bytes kept and a length of 700 give 1000; an unknown length (-1) gives
            // 0.
            totalSize = length < 0 ? 0 : downloadedSize + length;
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int count;
            while (thread == self && (count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
                downloadedSize += count;
            }
            out.close();
            in.close();
            // A thread that was paused or replaced leaves status alone, so the state set by pause
            // or by a newer resume stands.
            if (thread == self) {
                totalSize = downloadedSize;
                status = HelpEventTracker.STATUS_DONE;
            }
        } catch (Exception e) {
            if (thread == self) {
                status = HelpEventTracker.STATUS_FAILED;
            }
        }
    }
}
