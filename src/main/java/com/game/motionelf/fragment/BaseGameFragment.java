/*
 * Base class for the game fragments: it holds two Handlers and a few flags that outside code sets,
 * and it has empty onShow, onHide, onData and onRefresh hooks for subclasses.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;

public class BaseGameFragment extends Fragment {
    protected Handler handler = null;
    protected Handler callbackHandler = null;
    protected boolean loaded = false;
    protected boolean pendingReload = false;
    /**
     * FragmentMainPage.onShow restores the remembered focus when this is 1.
     */
    public int visitState = 0;

    public void onShow() {
    }

    public void setHandler(Handler h) {
        handler = h;
    }

    public void onData(Object data) {
    }

    public void onHide() {
    }

    public void setCallbackHandler(Handler h) {
        callbackHandler = h;
    }

    public void onRefresh() {
    }
}
