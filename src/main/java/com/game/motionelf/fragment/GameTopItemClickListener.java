/*
 * Click listener for the top list tiles. The tag is cast to ContainerItem and passed to
 * openOrInstall without a null check, so each tile's tag must hold its game.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.model.ContainerItem;

/**
 * A tile of the top list (its tag is the game) opens or installs its game.
 */
class GameTopItemClickListener implements View.OnClickListener {
    final FragmentGameTop top;

    GameTopItemClickListener(FragmentGameTop top) {
        this.top = top;
    }

    @Override
    public void onClick(View v) {
        ActivityMotionelf.getInstance().openOrInstall((ContainerItem) v.getTag());
    }
}
