/*
 * First screen of a five-step phone tutorial: a background image and a download button. Any tap,
 * Next click, gamepad face button or D-pad key moves to step 2, which replaces this activity. A
 * ready flag gates taps and the Next button. It is set once onCreate finishes, cleared when the
 * download page opens, and restored when that page reports success. Success also saves
 * GamepadState.config through AppPrefs.
 */
package com.mobile.activity.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.driver.state.GamepadState;
import com.app.common.AppPrefs;
import com.flydigi.common.ScreenUtil;
import com.flydigi.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.manager.ActivityAppDownload;
import com.image.util.BitmapUtil;

public class ActivityTutorialStep1 extends ActivityBase {

    TVButton nextButton = null;
    /**
     * True when touches and the Next button may advance; key presses advance regardless of it.
     */
    boolean ready = false;

    private float screenWidth = 0.0F;

    public float offsetX = 0.0F;
    public float offsetY = 0.0F;

    /**
     * Stores the display metrics in ScreenUtil and keeps the raw display width in pixels.
     */
    private void initScreen()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenUtil.setDisplayMetrics(metrics);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }

    private void initViews()
    {
        nextButton = (TVButton)findViewById(R.id.btn_next);
        nextButton.setOnClickListener(nextClickListener);

        ImageView ivBg = (ImageView)findViewById(R.id.iv_bg);
        ivBg.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.phone_tutorial_1));
        findViewById(R.id.btn_download).setVisibility(View.VISIBLE);
    }

    /**
     * Finishing after starting step 2 keeps only one tutorial step on the back stack at a time.
     */
    public void goToStep2()
    {
        Intent intent  = new Intent(this, ActivityTutorialStep2.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    public View.OnClickListener nextClickListener = new Step1ClickListener(this);

    /**
     * Request code 1 is the one onActivityResult matches to mark the download done. ready is
     * cleared first so taps cannot advance while the page is open.
     */
    public void openDownloadPage()
    {
        ready = false;
        Intent intent  = new Intent(this, ActivityAppDownload.class);
        intent.putExtra("title", getResources().getString(R.string.str_tv_install_err));
        intent.putExtra("url", "https://www.vendor.example/Software/tv_app.apk");
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    public void onClickDownload(View view)
    {
        openDownloadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ready = true;
                AppPrefs.save(this, GamepadState.config);
            } else if (requestCode == 2) {
                int result = data.getIntExtra("result", 0);
                if (result != 0) {
                    if (result == 1) {
                        ready = true;
                        AppPrefs.save(this, GamepadState.config);
                    } else if (result == 2) {
                        openDownloadPage();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen();
        setContentView(R.layout.activity_mobile_tutorial_step1);
        initViews();
        // Set last, so taps count only once the views exist.
        ready = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = true;
        // Back closes this step outright, and with it the tutorial, since no earlier step exists.
        // A, B, X, Y and all four D-pad directions go forward.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        else if(keyCode == KeyEvent.KEYCODE_MENU)
        {

        }
        else if(keyCode == KeyEvent.KEYCODE_BUTTON_A ||
                keyCode == KeyEvent.KEYCODE_BUTTON_B ||
                keyCode == KeyEvent.KEYCODE_BUTTON_X ||
                keyCode == KeyEvent.KEYCODE_BUTTON_Y ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            goToStep2();
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a finger lift advances, and only while ready; the event is still passed to the base
        // class.
        if(ready) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                goToStep2();
            }
        }

        return super.onTouchEvent(event);
    }
}
