/*
 * Keeps the latest server data in one process-wide instance. parse turns a JSON answer into model
 * objects and swaps them into the field for that action. The getters hand out the stored lists
 * themselves. Local games and storage folders are not filled by parse; they come in through their
 * setters. DownloadTask and the manager fragments read these getters after an answer has been
 * parsed.
 */
package com.game.motionelf.data;

import com.game.motionelf.model.ContainerItem;
import com.game.motionelf.model.MyGameItem;
import com.game.motionelf.model.TopListInfo;
import com.game.motionelf.model.TopListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Holds the last answer of each request of ActivityMotionelf.sendRequest. The server answers
 * {"code": 0, "data": ...}: get_top_list a list of {"title", "games"}, get_re_games and
 * get_search_game a list of games {"id", "name", "pkgname", "size" (MB), "rating" (tenths),
 * "icon"}, get_device_tips {"handle": [tips], "device": [tips]}.
 */
public class GameDataManager {
    /**
     * Created lazily by getInstance, which is synchronized so two threads can't each build one.
     */
    private static GameDataManager instance = null;

    /**
     * Null until the first successful get_top_list answer, so readers must check it, as
     * DownloadTask does.
     */
    private TopListInfo topListInfo = null;
    private ArrayList<String> handleList = new ArrayList<String>();
    private ArrayList<String> deviceList = new ArrayList<String>();
    private ArrayList<ContainerItem> recommendGames = new ArrayList<ContainerItem>();
    private ArrayList<ContainerItem> searchGames = new ArrayList<ContainerItem>();
    private ArrayList<MyGameItem> localGames = new ArrayList<MyGameItem>();
    private ArrayList<String> localStorage = new ArrayList<String>();

    public static synchronized GameDataManager getInstance() {
        if (instance == null) {
            instance = new GameDataManager();
        }
        return instance;
    }

    /**
     * Stores a server answer of the action and returns its code; on a code other than 0 the data
     * kept so far stays.
     */
    public int parse(String action, String answer) throws JSONException {
        // A malformed answer or a missing code throws JSONException to the caller before any field
        // changes.
        JSONObject json = new JSONObject(answer);
        int code = json.getInt("code");
        if (code != 0) {
            return code;
        }
        // An unknown action with code 0 changes nothing and still returns 0.
        if ("get_top_list".equals(action)) {
            // The whole list is built before topListInfo is replaced, so a bad entry throws and
            // the previous top list stays. Example: data [{"title":"Hot","games":[]}] gives one
            // TopListItem with no games.
            JSONArray lists = json.getJSONArray("data");
            ArrayList<TopListItem> items = new ArrayList<TopListItem>();
            for (int i = 0; i < lists.length(); i++) {
                JSONObject list = lists.getJSONObject(i);
                items.add(new TopListItem(list.getString("title"), parseGames(list.getJSONArray("games"))));
            }
            topListInfo = new TopListInfo(items);
        } else if ("get_re_games".equals(action)) {
            recommendGames = parseGames(json.getJSONArray("data"));
        } else if ("get_search_game".equals(action)) {
            searchGames = parseGames(json.getJSONArray("data"));
        } else if ("get_device_tips".equals(action)) {
            JSONObject tips = json.getJSONObject("data");
            // handleList is replaced before "device" is read, so an answer without a device array
            // throws after the handle tips have already been updated.
            handleList = parseTips(tips.getJSONArray("handle"));
            deviceList = parseTips(tips.getJSONArray("device"));
        }
        return code;
    }

    /**
     * Every field is required; a game lacking id, name, pkgname, size, rating or icon throws and
     * discards the whole list.
     */
    private static ArrayList<ContainerItem> parseGames(JSONArray games) throws JSONException {
        ArrayList<ContainerItem> items = new ArrayList<ContainerItem>();
        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.getJSONObject(i);
            items.add(new ContainerItem(game.getInt("id"), game.getString("name"), game.getString("pkgname"),
                    game.getInt("size"), game.getInt("rating"), game.getString("icon")));
        }
        return items;
    }

    private static ArrayList<String> parseTips(JSONArray tips) throws JSONException {
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < tips.length(); i++) {
            items.add(tips.getString(i));
        }
        return items;
    }

    public TopListInfo getTopListInfo() {
        return topListInfo;
    }

    public ArrayList<String> getHandleList() {
        return handleList;
    }

    public ArrayList<String> getDeviceList() {
        return deviceList;
    }

    /**
     * Returns the stored list itself. DownloadTask and FragmentGMInstall copy it, so a later parse
     * that assigns a new list leaves their copies alone.
     */
    public ArrayList<ContainerItem> getRecommendGames() {
        return recommendGames;
    }

    public ArrayList<ContainerItem> getSearchGames() {
        return searchGames;
    }

    public ArrayList<MyGameItem> getLocalGames() {
        return localGames;
    }

    public void setLocalGames(ArrayList<MyGameItem> games) {
        localGames = games;
    }

    public ArrayList<String> getLocalStorage() {
        return localStorage;
    }

    public void setLocalStorage(ArrayList<String> folders) {
        localStorage = folders;
    }
}
