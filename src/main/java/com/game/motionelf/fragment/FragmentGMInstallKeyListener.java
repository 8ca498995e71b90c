package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.flydigi.common.TVItemContainer;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.GameInstallHolder;
import com.game.motionelf.tracker.HelpEventTracker;

/**
 * Key handling for install grid items. The view must be a TVItemContainer, and its holder tag may
 * be null.
 */
class FragmentGMInstallKeyListener implements View.OnKeyListener {
    final FragmentGMInstall install;

    FragmentGMInstallKeyListener(FragmentGMInstall fragmentInstall) {
        this.install = fragmentInstall;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        GameInstallHolder holder = (GameInstallHolder) ((TVItemContainer) view).getTag();
        // Only key-down events are handled.
        if (holder != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For D-pad up and down, the holder's moveFocus result decides whether the
            // key is consumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                return holder.moveFocus(0);
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                return holder.moveFocus(1);
            }
            // D-pad left is swallowed at the very first item so focus cannot leave the
            // grid.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // 第一页第一列时拦截向左
                if (holder.getPosition() == 0 && this.install.pageIndex == 0) {
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && holder.getGame() != null) {
                // D-pad center: type 0 opens an installed game, but external games are only
                // tracked. Any other type starts an install.
                if (holder.type == 0) {
                    if (holder.getGame().external) {
                        HelpEventTracker.getInstance().trackGameClick(holder.getGame().name, holder.getGame().id, false);
                    } else {
                        ActivityMotionelf.getInstance().openGame(holder.getGame().name, holder.getGame().packageName, holder.getGame().id);
                    }
                } else {
                    ActivityMotionelf.getInstance().installGame(holder.getGame().packageName);
                }
                return true;
            }
        }
        return false;
    }
}
