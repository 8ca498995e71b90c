/*
 * Shows a one-time welcome on a first connection. The type extra picks the title and which tip
 * list from GameDataManager is shown, one tip per line. Opening the page clears the first-connect
 * preference so it isn't shown again.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.common.AppPrefs;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.data.GameDataManager;

/**
 * Shown once, when a Wee is first connected: extra type 1 for the gamepad, 0 for the device. It
 * shows the server's tips for that type (get_device_tips).
 */
public class ActivityFirstWeeConnect extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_wee_connect);
        // Any value other than 1, including a missing extra, is treated as the device.
        boolean handle = getIntent().getIntExtra("type", 0) == 1;
        ((TextView) findViewById(R.id.tv_wee_title)).setText(handle ? R.string.str_wee_first_handle : R.string.str_wee_first_device);
        ((TextView) findViewById(R.id.tv_wee_tips)).setText(TextUtils.join("\n",
                handle ? GameDataManager.getInstance().getHandleList() : GameDataManager.getInstance().getDeviceList()));
        // The flag is cleared when the page opens, not when OK is pressed, so leaving with Back
        // also counts as seen.
        AppPrefs.setWeeFirstConnect(this, false);
    }

    public void onClickOk(View view) {
        finish();
    }
}
