/*
 * Any touch on the view sends empty message 2 to the install fragment's handler and requests focus
 * for the view. Returning true consumes the event, so the view's own touch handling, including
 * clicks, does not run.
 */
package com.game.motionelf.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.common.util.FocusHelper;

class FragmentGMInstallTouchListener implements View.OnTouchListener {
    final FragmentGMInstall install;

    FragmentGMInstallTouchListener(FragmentGMInstall fragmentInstall) {
        this.install = fragmentInstall;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.install.handler.sendEmptyMessage(2);
        FocusHelper.requestFocus(view);
        return true;
    }
}
