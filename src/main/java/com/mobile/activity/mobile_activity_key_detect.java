/*
 * Shows the name of each gamepad key pressed. onKeyDown searches GAMEPAD_KEYS for the key code and
 * passes the index found to FloatingConfig.getKeyName. Other gamepad buttons fall back to
 * Android's own key code name, and every other key goes to the base class.
 */
package com.mobile.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.floating.FloatingConfig;

/**
 * 按键检测：显示按下的手柄按键名
 */
public class mobile_activity_key_detect extends ActivityBase {
    /**
     * The Android key at index i is FloatingConfig's key i.
     */
    static final int[] GAMEPAD_KEYS = {
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B,
            KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y,
            KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1,
            KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_BUTTON_THUMBL,
            KeyEvent.KEYCODE_BUTTON_THUMBR};
    /**
     * This is the page's description view, so the first key press replaces the hint.
     */
    TextView keyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.str_key_detect_title);
        keyText = (TextView) findViewById(R.id.tv_page_desc);
        keyText.setText(R.string.str_key_detect_hint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Linear search over the sixteen keys. Example: KEYCODE_BUTTON_A is at index 4, so
        // FloatingConfig's key 4 name is shown.
        for (int i = 0; i < GAMEPAD_KEYS.length; i++) {
            if (GAMEPAD_KEYS[i] == keyCode) {
                keyText.setText(FloatingConfig.getKeyName(i));
                // Returning true consumes the key, so the base class never sees a mapped key.
                return true;
            }
        }
        // Unmapped gamepad buttons show the raw code name, such as KEYCODE_BUTTON_C.
        if (KeyEvent.isGamepadButton(keyCode)) {
            keyText.setText(KeyEvent.keyCodeToString(keyCode));
            return true;
        }
        // Keys that are not gamepad buttons, such as Back, keep their normal handling.
        return super.onKeyDown(keyCode, event);
    }
}
