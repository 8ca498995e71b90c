/*
 * Handler for the top-list child page that branches on the code of the get_top_list answer.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.RequestResult;

/**
 * Loads the top list once the server's get_top_list answer is in (message 10).
 */
class GameTopHandler extends Handler {
    final FragmentGameTop top;

    GameTopHandler(FragmentGameTop top) {
        this.top = top;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10 && "get_top_list".equals(((RequestResult) msg.obj).getAction())) {
            // Code 0 means the data is in GameDataManager, so delayLoad runs. Any other code only
            // calls hideLoading, and no data is read.
            if (((RequestResult) msg.obj).getCode() == 0) {
                top.delayLoad();
            } else {
                top.hideLoading();
            }
        }
    }
}
