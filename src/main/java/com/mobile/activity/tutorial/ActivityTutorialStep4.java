/*
 * Fourth tutorial step: its own image on the shared layout. Tap, Next, D-pad right or A/B/X/Y
 * moves on to step 5. Back and D-pad left recreate step 3 with the reverse slide, since every step
 * finishes itself when it navigates.
 */
package com.mobile.activity.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.flydigi.common.ScreenUtil;
import com.flydigi.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.image.util.BitmapUtil;

public class ActivityTutorialStep4 extends ActivityBase {

    TVButton nextButton = null;

    private float screenWidth = 0.0F;

    public float offsetX = 0.0F;
    public float offsetY = 0.0F;

    private void initScreen()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenUtil.setDisplayMetrics(metrics);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Only the drawable differs from the earlier steps; the Next button goes to
     * Step4ClickListener.
     */
    private void initViews()
    {
        nextButton = (TVButton)findViewById(R.id.btn_next);
        nextButton.setOnClickListener(nextClickListener);

        ImageView ivBg = (ImageView)findViewById(R.id.iv_bg);
        ivBg.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.phone_tutorial_4));
    }

    /**
     * Step 5 adds its window-manager overlay during its own onCreate, so this move is where the
     * overlay first appears.
     */
    public void goToStep5()
    {
        Intent intent  = new Intent(this, ActivityTutorialStep5.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    public void goToStep3()
    {
        Intent intent  = new Intent(this, ActivityTutorialStep3.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        finish();
    }

    public View.OnClickListener nextClickListener = new Step4ClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen();
        setContentView(R.layout.activity_mobile_tutorial_step1);
        initViews();
    }

    /**
     * D-pad right and the face buttons go forward, D-pad left and Back go back, and Menu is
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goToStep3();
        }
        else if(keyCode == KeyEvent.KEYCODE_MENU)
        {

        }
        else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        {
            goToStep5();
        }
        else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
            goToStep3();
        }
        else if(keyCode == KeyEvent.KEYCODE_BUTTON_A ||
                keyCode == KeyEvent.KEYCODE_BUTTON_B ||
                keyCode == KeyEvent.KEYCODE_BUTTON_X ||
                keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            goToStep5();
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_DOWN is ignored; returning the base result keeps the default touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            goToStep5();
        }

        return super.onTouchEvent(event);
    }
}
