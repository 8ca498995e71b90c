package com.app.common;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiUrls {
    /**
     * Read on every builder call rather than copied, so changing it takes effect on the next
     * address built, with no other step needed.
     */
    public static String host = "www.appserver.example";

    /**
     * Built once as a literal, so it keeps its server even after host is reassigned.
     */
    public static String checkUrl = "http://www.appserver.example/check.php";

    /**
     * This and newUpdateUrl are complete queries with no data parameter, so nothing should be
     * appended to them.
     */
    public static String allPackageNamesUrl() {
        return "http://" + host + "/apiv2_1.php?action=get_all_pkgnames";
    }

    public static String newUpdateUrl() {
        return "http://" + host + "/apiv2_1.php?action=get_new_update";
    }

    public static String gameConfigUrl() {
        // The trailing "data=" is empty, and callers append the value themselves, so any URL
        // encoding it needs is the caller's job.
        return "http://" + host + "/apiv3_2.php?action=get_game_cfg&data=";
    }

    public static String postUserInfoUrl() {
        return "http://" + host + "/apiv3_1.php?action=post_userinfo&data=";
    }

    public static String allGamesUrl() {
        // Same action as allGamesV3Url, sent to a different script version; the two are not
        // interchangeable unless the server treats them alike.
        return "http://" + host + "/apiv2.php?action=get_all_games&data=";
    }

    public static String allGamesV3Url() {
        return "http://" + host + "/apiv3_1.php?action=get_all_games&data=";
    }

    public static String reGamesUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_re_games&data=";
    }

    public static String reVideosUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_re_videos&data=";
    }

    public static String topListUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_top_list&data=";
    }

    public static String hotSearchUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_hot_search&data=";
    }

    public static String categoryInfoUrl() {
        return "http://" + host + "/apiv3_1.php?action=get_category_info&data=";
    }

    public static String gameListUrl() {
        return "http://" + host + "/apiv3_1.php?action=get_game_list&data=";
    }

    public static String categoryTvGamesUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_category_tvgames&data=";
    }

    public static String tvGamesListUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_tvgames_list&data=";
    }

    public static String gameDetailUrl() {
        return "http://" + host + "/apiv3_1.php?action=get_game_detail&data=";
    }

    public static String downloadGameUrl() {
        // This and startGameUrl use the unversioned api.php script, unlike the other data
        // endpoints.
        return "http://" + host + "/api.php?action=dl_game&data=";
    }

    public static String startGameUrl() {
        return "http://" + host + "/api.php?action=start_game&data=";
    }

    public static String searchGameUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_search_game&data=";
    }

    public static String collectionListUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_collection_list&data=";
    }

    public static String collectionInfoUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_collection_info&data=";
    }

    public static String newStartImageUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_new_start_image&data=";
    }

    public static String checkNewVersionUrl() {
        return "http://" + host + "/apiv3_1.php?action=check_new_version&data=";
    }

    public static String deviceTipsUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_device_tips&data=";
    }

    public static String hotFaqListUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_hot_faq_list&data=";
    }

    public static String hotKeywordsUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_hot_keywords&data=";
    }

    public static String cfgListUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_cfg_list&data=";
    }

    public static String gameSkillUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_game_skill&data=";
    }

    public static String gameGiftUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_game_gift&data=";
    }

    public static String giftKeyUrl() {
        return "http://" + host + "/apiv3_2.php?action=get_gift_key&data=";
    }

    /**
     * The server's answer to one of these urls, as text (5 s to connect and to read).
     */
    public static String read(String url) throws IOException {
        // The cast assumes an http or https address, which holds for every builder here.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read get separate 5000 ms limits, and a stall in either raises a timeout
        // IOException to the caller.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // HttpURLConnection throws here for error statuses such as 404 or 500, so the caller sees
        // those as IOException too.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // The body is copied in 4096-byte chunks with no progress listener, and all of it is held
        // in memory before decoding.
        IoUtils.copyStream(in, answer, null, 4096);
        in.close();
        connection.disconnect();
        // The body is always decoded as UTF-8, whatever charset the response declares.
        return answer.toString("UTF-8");
    }
}
