/*
 * A lazily created singleton holding event hooks and one formatter. Each track method writes a
 * single debug line under TAG and returns, and none of them sends anything. formatStatus turns the
 * five download status constants into display text.
 */
package com.game.motionelf.tracker;

import android.util.Log;

/**
 * 统计上报的替身：track 开头的方法只写日志，不上报；formatStatus 是真实的，把下载状态转成文字
 */
public class HelpEventTracker {

    private static final String TAG = "HelpEventTracker";

    /** 下载状态：等待开始 */
    public static final int STATUS_WAITING = 0;
    /** 下载状态：正在下载 */
    public static final int STATUS_DOWNLOADING = 1;
    /** 下载状态：已暂停 */
    public static final int STATUS_PAUSED = 2;
    /** 下载状态：已下载完成 */
    public static final int STATUS_DONE = 3;
    /** 下载状态：下载失败 */
    public static final int STATUS_FAILED = 4;

    private static HelpEventTracker instance = null;

    public static HelpEventTracker getInstance() {
        if (instance == null) {
            instance = new HelpEventTracker();
        }
        return instance;
    }

    /**
     * The result is written as a number and not interpreted.
     */
    public void trackBleCheck(int result) {
        Log.d(TAG, "ble check " + result);
    }

    public void trackHelpVideo(int index) {
        Log.d(TAG, "help video " + index);
    }

    /**
     * args is never logged; only the page name is.
     */
    public void trackPageStart(String page, String[] args) {
        Log.d(TAG, "page start " + page);
    }

    public void trackPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    /**
     * The three values are joined with spaces. For example, "Foo", 12 and true log as "game click
     * Foo 12 true".
     */
    public void trackGameClick(String name, int id, boolean installed) {
        Log.d(TAG, "game click " + name + " " + id + " " + installed);
    }

    public void trackItemClick(int id) {
        Log.d(TAG, "item click " + id);
    }

    /**
     * Any status outside 0 to 4 falls through to the default and gets an empty label.
     */
    public String formatStatus(int status) {
        switch (status) {
            case STATUS_WAITING:
                return "等待中";
            case STATUS_DOWNLOADING:
                return "下载中";
            case STATUS_PAUSED:
                return "已暂停";
            case STATUS_DONE:
                return "已完成";
            case STATUS_FAILED:
                return "下载失败";
            default:
                return "";
        }
    }
}
