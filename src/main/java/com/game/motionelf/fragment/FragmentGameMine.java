/*
 * A grid page of the games installed on the phone, kept as one shared instance. onCreateView
 * builds the grid and its adapter, draws whatever GameDataManager already holds, then asks for a
 * fresh list with refresh. The answer comes back as message 10 on uiHandler, and
 * FragmentGameMineHandler calls showGames to rebind the adapter. FragmentGameMineItemClickListener
 * handles the clicks.
 */
package com.game.motionelf.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.MyGameAdapter;
import com.game.motionelf.data.GameDataManager;

/**
 * My games: the games installed on the phone (get_local_games); a click opens one.
 */
public class FragmentGameMine extends BaseGameFragment {
    /**
     * Created on the first getInstance call and then reused, so every time the tab is shown it
     * gets this same fragment and its fields.
     */
    private static FragmentGameMine instance = null;

    View tabButton = null;
    MyGameAdapter adapter = null;
    Handler uiHandler = new FragmentGameMineHandler(this);

    public static FragmentGameMine getInstance() {
        if (instance == null) {
            instance = new FragmentGameMine();
        }
        return instance;
    }

    public void setTabButton(View button) {
        tabButton = button;
    }

    /**
     * Asks for the installed games; FragmentGameMineHandler shows them when they come.
     */
    public void refresh() {
        ActivityMotionelf.getInstance().registerHandler(uiHandler);
        ActivityMotionelf.getInstance().sendRequest("get_local_games", null);
    }

    void showGames() {
        // adapter is null until onCreateView, so an answer that arrives before the grid exists
        // draws nothing. onCreateView draws the cached list later.
        if (adapter != null) {
            adapter.setGames(GameDataManager.getInstance().getLocalGames());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_game_mine, container, false);
        adapter = new MyGameAdapter(getActivity());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new FragmentGameMineItemClickListener(this));
        // setTabButton must be called before the view is built, because tabButton is dereferenced
        // here. Moving up from the grid then lands on that tab.
        grid.setNextFocusUpId(tabButton.getId());
        showGames();
        refresh();
        return grid;
    }
}
