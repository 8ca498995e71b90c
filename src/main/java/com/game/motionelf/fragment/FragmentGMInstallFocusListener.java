/*
 * When the view gains focus, this clears the install fragment's pendingReload flag and sends empty
 * message 0 to that fragment's handler. Losing focus does nothing.
 */
package com.game.motionelf.fragment;

import android.view.View;

class FragmentGMInstallFocusListener implements View.OnFocusChangeListener {
    final FragmentGMInstall install;

    FragmentGMInstallFocusListener(FragmentGMInstall fragmentInstall) {
        this.install = fragmentInstall;
    }

    @Override
    public void onFocusChange(View view, boolean haveFocus) {
        if (haveFocus) {
            this.install.pendingReload = false;
            this.install.handler.sendEmptyMessage(0);
        }
    }
}
