/*
 * Opens the tapped installed game. The game comes from the MyGameHolder in the row view's tag, not
 * from the position, and its name, package and id go to ActivityMotionelf.openGame.
 */
package com.game.motionelf.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.MyGameHolder;
import com.game.motionelf.model.MyGameItem;

class FragmentGameMineItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentGameMine mine;

    FragmentGameMineItemClickListener(FragmentGameMine mine) {
        this.mine = mine;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyGameItem game = ((MyGameHolder) view.getTag()).getGame();
        ActivityMotionelf.getInstance().openGame(game.name, game.packageName, game.id);
    }
}
