/*
 * Key listener for a view above the install grid. Key-down of D-pad up clears the install
 * fragment's pendingReload flag, sends empty message 0 to its handler and consumes the key. This
 * is the same step as the focus listener's gain-of-focus path.
 */
package com.game.motionelf.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.motionelf.LogConfig;

class FragmentGMInstallUpKeyListener implements View.OnKeyListener {
    final FragmentGMInstall install;

    FragmentGMInstallUpKeyListener(FragmentGMInstall fragmentInstall) {
        this.install = fragmentInstall;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Logs every key event, including ignored ones, when debug logging is on.
        if (LogConfig.debug) {
            Log.e("", "mTVTopTile:" + event);
        }
        // Only key-down of D-pad up is consumed. Every other key passes through.
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP) {
            return false;
        }
        this.install.pendingReload = false;
        this.install.handler.sendEmptyMessage(0);
        return true;
    }
}
