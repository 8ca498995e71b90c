/*
 * Listener that opens the device manager of its FragmentGameManager for any view it is attached
 * to, whatever that view is.
 */
package com.game.motionelf.fragment;

import android.view.View;

class FragmentGameManagerClickListener implements View.OnClickListener {
    final FragmentGameManager manager;

    FragmentGameManagerClickListener(FragmentGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.openDeviceManager();
    }
}
