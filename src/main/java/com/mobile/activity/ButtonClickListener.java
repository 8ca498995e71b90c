/*
 * One click listener shared by the driver screen's buttons. It dispatches on the view id to the
 * activity's methods, and ids not listed do nothing.
 */
package com.mobile.activity;

import android.view.View;

import com.game.motionelf.R;

class ButtonClickListener implements View.OnClickListener {
    final mobile_activity_driver activity;

    ButtonClickListener(mobile_activity_driver activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.btn_help:
                activity.openDriverHelp();
                break;
            case R.id.btn_key_test:
                // onKeyDetect receives null here, not the clicked view.
                activity.onKeyDetect(null);
                break;
            case R.id.btn_test_keymapping:
                activity.openKeymapping();
                break;
            case R.id.btn_scan_x9e:
                // The scan button reruns the BLE check, the same call that ScanIntentRunnable
                // makes.
                activity.recheckBle();
                break;
            case R.id.layout_yun_icon:
                activity.onClickYun();
                break;
            case R.id.image_drvier_state:
                // The driver state image starts the same launch as ActiveDriverRunnable.
                activity.launchFlydigiApp();
                break;
            case R.id.txt_not_surpot_ble:
                activity.openOnlineHelpArticle();
                break;
            case R.id.txt_ok_connect_warning:
                activity.openConnectionHelp();
                break;
        }
    }
}
