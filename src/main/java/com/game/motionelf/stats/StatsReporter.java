/*
 * Reports the device. reportDevice puts the short id, brand and model into a JSON object and hands
 * its text to a new thread running StatsReportTask. That task calls post and returns the server's
 * code to the caller's handler, so the caller never blocks on the network.
 */
package com.game.motionelf.stats;

import android.os.Handler;

import com.app.common.ApiUrls;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Sends the device report to the app server off the UI thread.
 */
public class StatsReporter {
    /**
     * The answer: arg1 is the server's code, -1 when it could not be reached.
     */
    public static final int MSG_REPORT_DEVICE = 1;
    private static StatsReporter instance = null;

    /**
     * Synchronized, so threads that call it at the same time get the same instance.
     */
    public static synchronized StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    public void reportDevice(String shortId, String brand, String model, Handler handler) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("shortid", shortId);
        data.put("brand", brand);
        data.put("model", model);
        new Thread(new StatsReportTask(new JSONObject(data).toString(), handler)).start();
    }

    static int post(String data) {
        try {
            // The JSON text is URL-encoded into the URL itself, so the report travels in the
            // address rather than in a request body.
            String answer = ApiUrls.read(ApiUrls.postUserInfoUrl() + URLEncoder.encode(data, "UTF-8"));
            return new JSONObject(answer).getInt("code");
        } catch (Exception e) {
            // Any failure becomes -1: the network, the encoding, JSON that cannot be parsed, or a
            // missing code field.
            return -1;
        }
    }
}
