/*
 * Redraws the installed games grid when a get_local_games answer arrives as message 10. The
 * answer's code is not checked, so showGames also runs after a failed request.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.RequestResult;

class FragmentGameMineHandler extends Handler {
    final FragmentGameMine mine;

    FragmentGameMineHandler(FragmentGameMine mine) {
        this.mine = mine;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10 && "get_local_games".equals(((RequestResult) msg.obj).getAction())) {
            mine.showGames();
        }
    }
}
