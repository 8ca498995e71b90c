package com.game.motionelf.stats;

import android.os.Handler;

import com.app.common.ApiUrls;
import com.image.loader.utils.IoUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
            URL url = new URL(ApiUrls.postUserInfoUrl() + URLEncoder.encode(data, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copyStream(in, out, null, 1024);
            in.close();
            connection.disconnect();
            return new JSONObject(out.toString("UTF-8")).getInt("code");
        } catch (Exception e) {
            return -1;
        }
    }
}
