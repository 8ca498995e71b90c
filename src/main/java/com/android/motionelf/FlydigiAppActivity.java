/*
 * Stands in for the engine activation: onCreate shows a long toast and finishes at once, without
 * setting any layout, so no screen of its own ever appears.
 */
package com.android.motionelf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.game.motionelf.R;

/**
 * Stand-in for the engine activation (extra activeEngine), which needs the device: it says so
 * and finishes.
 */
public class FlydigiAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.str_engine_need_device, Toast.LENGTH_LONG).show();
        finish();
    }
}
