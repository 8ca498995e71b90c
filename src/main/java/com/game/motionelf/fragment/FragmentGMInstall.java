/*
 * Builds the install grid by hand rather than through an adapter. refresh registers installHandler
 * with the activity and asks for the local games. requestData snapshots the installed list and
 * filters the recommended games, and reloadData then rebuilds every cell from those snapshots.
 * Each cell carries a GameInstallHolder with its type and index, which the shared key and touch
 * listeners read.
 */
package com.game.motionelf.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.GameInstallHolder;
import com.game.motionelf.data.GameDataManager;
import com.game.motionelf.model.ContainerItem;
import com.game.motionelf.model.MyGameItem;

import java.util.ArrayList;

/**
 * The manager page's install grid: the installed games (type 0), then the recommended games not
 * installed yet (type 1). A local-data answer makes FragmentGMInstallHandler take the data
 * (requestData) and show it 100 ms later (message 100, reloadData).
 */
public class FragmentGMInstall extends BaseGameFragment {
    Handler installHandler = new FragmentGMInstallHandler(this);
    /**
     * The grid has a single page.
     */
    int pageIndex = 0;
    /**
     * Data taken that the grid does not show yet.
     */
    int pendingCount = 0;
    private ArrayList<MyGameItem> games = new ArrayList<MyGameItem>();
    private ArrayList<MyGameItem> newGames = new ArrayList<MyGameItem>();
    private ViewGroup grid = null;
    private View loadingView = null;
    private View.OnKeyListener keyListener = new FragmentGMInstallKeyListener(this);
    private View.OnTouchListener touchListener = new FragmentGMInstallTouchListener(this);

    /**
     * A linear scan per recommended game, so with n installed and m recommended games requestData
     * makes n×m comparisons.
     */
    private static boolean isInstalled(String packageName) {
        for (MyGameItem game : GameDataManager.getInstance().getLocalGames()) {
            if (game.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public void refresh() {
        ActivityMotionelf.getInstance().registerHandler(installHandler);
        ActivityMotionelf.getInstance().sendRequest("get_local_games", null);
    }

    public void setLoading(boolean loading) {
        // Usable only after onCreateView, since loadingView is null until then.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    void requestData() {
        // Copied so later changes to the stored list don't reach the grid before the next
        // reloadData.
        games = new ArrayList<MyGameItem>(GameDataManager.getInstance().getLocalGames());
        newGames.clear();
        // Example: recommended A (id 5, installed), B (id 7, not installed) and a blank entry (id
        // -1) leave only B in newGames.
        for (ContainerItem item : GameDataManager.getInstance().getRecommendGames()) {
            // The server's blank entry (negative id) is no game.
            if (item.getId() >= 0 && !isInstalled(item.getPackageName())) {
                // A game not yet installed has no icon here, so its cell's image is set to null.
                newGames.add(new MyGameItem(item.getName(), item.getPackageName(), item.getId(), null));
            }
        }
        pendingCount++;
    }

    void delayLoad() {
        // Each call queues another message; nothing here removes an earlier one.
        installHandler.sendEmptyMessageDelayed(100, 100);
    }

    void reloadData() {
        // The grid is rebuilt from scratch, so each holder's index equals the cell's position:
        // installed games take 0 to n-1, and new games follow.
        grid.removeAllViews();
        for (MyGameItem game : games) {
            addCell(0, game);
        }
        for (MyGameItem game : newGames) {
            addCell(1, game);
        }
        pendingCount = 0;
        setLoading(false);
    }

    private void addCell(int type, MyGameItem game) {
        View cell = LayoutInflater.from(getActivity()).inflate(R.layout.item_game_install, grid, false);
        ((TextView) cell.findViewById(R.id.tv_install_name)).setText(game.name);
        ((TextView) cell.findViewById(R.id.tv_install_state)).setText(type == 0 ? R.string.str_pages_installed : R.string.str_pages_install);
        ((ImageView) cell.findViewById(R.id.iv_install_icon)).setImageDrawable(game.icon);
        // getChildCount is read before addView, so it is this cell's own index. Example: the third
        // cell gets 2.
        cell.setTag(new GameInstallHolder(grid, type, grid.getChildCount(), game));
        cell.setOnKeyListener(keyListener);
        cell.setOnTouchListener(touchListener);
        grid.addView(cell);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gm_install, container, false);
        v.findViewById(R.id.tv_install_title).setOnKeyListener(new FragmentGMInstallUpKeyListener(this));
        loadingView = v.findViewById(R.id.tv_install_loading);
        // The grid takes focus itself only while it has no cells.
        grid = (ViewGroup) v.findViewById(R.id.gl_install);
        grid.setOnFocusChangeListener(new FragmentGMInstallFocusListener(this));
        refresh();
        return v;
    }
}
