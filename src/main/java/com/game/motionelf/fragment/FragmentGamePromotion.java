/*
 * A singleton promotion page that hosts a FragmentGameTop child and binds six fixed
 * TVItemContainer tiles to the recommended games through a ContainerBinder. onCreate adds the
 * child, and onCreateView wires the tiles. onResume and refresh both lead into onShow, which
 * registers uiHandler and either draws GameDataManager's cached list or requests get_re_games. The
 * answer returns as message 10 through FragmentGamePromotionHandler, which calls showGames.
 */
package com.game.motionelf.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flydigi.common.TVItemContainer;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.ContainerBinder;
import com.game.motionelf.data.GameDataManager;

import java.util.ArrayList;

/**
 * Promotion: the server's recommended games (get_re_games) in a wall of containers, and the top
 * list (FragmentGameTop) beside them. A click starts an installed game and downloads any other.
 */
public class FragmentGamePromotion extends BaseGameFragment {
    private static FragmentGamePromotion instance = null;
    /**
     * Tile layout ids. The containers list given to the binder follows this order, and every id
     * must exist in fragment_game_promotion or the lookup in onCreateView fails.
     */
    private static final int[] ITEM_IDS = {R.id.promotion_item_1, R.id.promotion_item_2, R.id.promotion_item_3,
            R.id.promotion_item_4, R.id.promotion_item_5, R.id.promotion_item_6};

    View tabButton = null;
    ContainerBinder binder = null;
    FragmentGameTop top = null;
    Handler uiHandler = new FragmentGamePromotionHandler(this);

    public static FragmentGamePromotion getInstance() {
        if (instance == null) {
            instance = new FragmentGamePromotion();
        }
        return instance;
    }

    public void setTabButton(View button) {
        tabButton = button;
    }

    public void refresh() {
        onShow();
    }

    /**
     * Shows the games held, or asks the server for them; the top list shows once its view is up.
     */
    @Override
    public void onShow() {
        ActivityMotionelf.getInstance().registerHandler(uiHandler);
        // An empty cache sends a request instead of drawing, so the tiles stay as they are until
        // the answer arrives. A non-empty cache is drawn as is and not requested again here.
        if (GameDataManager.getInstance().getRecommendGames().isEmpty()) {
            onRefresh();
        } else {
            showGames();
        }
        // top exists once onCreate has run, but its view only exists after its own onCreateView.
        // This check skips the child when onShow runs before that.
        if (top != null && top.getView() != null) {
            top.onShow();
        }
    }

    @Override
    public void onRefresh() {
        ActivityMotionelf.getInstance().sendRequest("get_re_games", null);
    }

    void showGames() {
        // binder is null until onCreateView, so an answer that arrives earlier draws nothing.
        // onResume calls onShow later and draws from the cache.
        if (binder != null) {
            binder.setItems(GameDataManager.getInstance().getRecommendGames());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top = new FragmentGameTop();
        getChildFragmentManager().beginTransaction().add(R.id.layout_promotion_top, top).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game_promotion, container, false);
        ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
        View.OnClickListener clickListener = new FragmentGamePromotionClickListener(this);
        for (int id : ITEM_IDS) {
            TVItemContainer item = (TVItemContainer) v.findViewById(id);
            item.setOnClickListener(clickListener);
            containers.add(item);
        }
        binder = new ContainerBinder(getActivity());
        binder.setContainers(containers);
        return v;
    }

    /**
     * By now the top list's view is up too.
     */
    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }
}
