/*
 * Handler for the game manager page that dispatches on msg.what to FragmentGameManager methods.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.RequestResult;

/**
 * 0 (from the child pages): focus back to the tab; 1: show the downloads again; 10: the storage
 * folders came (get_local_storage).
 */
class FragmentGameManagerHandler extends Handler {
    final FragmentGameManager manager;

    FragmentGameManagerHandler(FragmentGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            manager.focusTab();
        } else if (msg.what == 1) {
            manager.showDownloads();
        } else if (msg.what == 10 && "get_local_storage".equals(((RequestResult) msg.obj).getAction())) {
            manager.location.showLocations();
        }
    }
}
