/*
 * Shows two top lists in one grid, with a title above each. Each time the fragment is shown, it
 * registers its handler with the activity and loads the lists. Cached top-list data fills the
 * grid; if none is cached, a get_top_list request goes to the activity. It then refreshes the
 * adapter and reports the page start to the tracker. loadState keeps the fill from running more
 * than once until resetState is called. Hiding reports the page end under the same page name.
 */
package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.motionelf.LogConfig;
import com.flydigi.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.TopListWallAdapter;
import com.game.motionelf.data.GameDataManager;
import com.game.motionelf.model.ContainerItem;
import com.game.motionelf.model.TopListInfo;
import com.game.motionelf.model.TopListItem;
import com.game.motionelf.tracker.HelpEventTracker;

import java.util.ArrayList;

public class FragmentGameTop extends BaseGameFragment {
    private TVTextView firstTitle;
    private TVTextView secondTitle;

    private View v = null;
    TopListWallAdapter mTopListWallAdapter;
    private Context context = null;

    private View.OnClickListener itemClickListener = new GameTopItemClickListener(this);

    Handler uiHandler = new GameTopHandler(this);

    /**
     * 0 means the grid has not been filled yet, and 1 means it has. Only resetState sets it back
     * to 0.
     */
    private int loadState = 0;

    final void refreshAdapter() {
        mTopListWallAdapter.refresh();
    }

    @Override
    public void onShow() {
        ActivityMotionelf.getInstance().registerHandler(uiHandler);
        loadTopData();
        refreshAdapter();
        HelpEventTracker.getInstance().trackPageStart("榜单", new String[]{});
    }

    public void setLoading(boolean isLoading) {
    }


    @Override
    public void onHide() {
        HelpEventTracker.getInstance().trackPageEnd("榜单");
    }

    public void requestTopList() {
        ActivityMotionelf.getInstance().sendRequest("get_top_list", null);
    }

    public void delayLoad() {
        // Posts GameTopLoadRunnable 100 ms later on the calling thread's Looper.
        new Handler().postDelayed(new GameTopLoadRunnable(this), 100L);
    }

    public void resetState() {
        loadState = 0;
    }


    public void loadTopData() {
        // Does nothing once filled. The titles must already exist, so this needs onCreateView to
        // have run.
        if (loadState == 0) {
            TopListInfo topListInfo = GameDataManager.getInstance().getTopListInfo();
            if (topListInfo != null) {
                ArrayList<TopListItem> topList = topListInfo.getItems();
                ArrayList<ContainerItem> games = new ArrayList<ContainerItem>();

                // Only the first two list items are used, and any further items are skipped. Their
                // games are joined in order. For example, with 5 games in item 0 and 4 in item 1,
                // the grid gets 9 entries, item 0's first.
                for (int i = 0; i < topList.size(); i++) {
                    TopListItem topInfo = topList.get(i);
                    if (i == 0) {
                        // Turns a literal backslash-n in the title into a real line break.
                        firstTitle.setText(topInfo.getTitle().replace("\\n", "\n"));
                        games.addAll(topInfo.getGames());
                    } else if (i == 1) {
                        secondTitle.setText(topInfo.getTitle().replace("\\n", "\n"));
                        games.addAll(topInfo.getGames());
                    }
                }
                mTopListWallAdapter.setData(games);
                loadState = 1;
                setLoading(false);
            } else {

                // With no cached data, loadState stays 0, so the next load tries again.
                setLoading(true);
                requestTopList();
            }
        }
    }

    public void hideLoading() {
        setLoading(false);
    }


    @Override
    public void onAttach(Activity activity) {
        // Stored before any view is built, because onCreateView passes this context to the
        // adapter.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once and kept, along with its adapter and titles, even after
        // onDestroyView.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_game_top, container, false);
            firstTitle = (TVTextView) v.findViewById(R.id.tv_top_title_a);
            secondTitle = (TVTextView) v.findViewById(R.id.tv_top_title_b);
            mTopListWallAdapter = new TopListWallAdapter(context, itemClickListener);
            ((GridView) v.findViewById(R.id.gv_top_wall)).setAdapter(mTopListWallAdapter);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Detaches the kept view from its old container so that the next onCreateView can return
        // it for a new parent.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.removeView(v);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (LogConfig.debug) {
                Log.e("FragmentGameTop", "onFragmentResume");
            }
            onShow();
        } else {
            if (LogConfig.debug) {
                Log.e("FragmentGameTop", "onFragmentPause");
            }
            onHide();
        }
    }

}
