/*
 * Last tutorial step. Besides its own layout, it adds a full-screen translucent overlay through
 * WindowManager that holds a second Next button. Both Next buttons and the floating-window button
 * share Step5ClickListener. The overlay follows the activity's lifecycle: hidden in onPause, shown
 * in onResume, and removed in finish. onResume also restarts a one-second countdown on the shared
 * handler. From here the user can go back to step 2, open the floating-window guide, show help
 * images, or save the gamepad config and open the main activity.
 */
package com.mobile.activity.tutorial;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.driver.state.GamepadState;
import com.app.common.AppPrefs;
import com.flydigi.common.ScreenUtil;
import com.flydigi.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.manager.ActivityHelpImage;
import com.image.util.BitmapUtil;

public class ActivityTutorialStep5 extends ActivityBase {

    TVButton nextButton = null;
    TVButton floatNextButton = null;
    TVButton setFwindowButton = null;

    private View nextLayout = null;

    public Handler handler = new Handler();
    /**
     * Seconds left: resetCountdown sets it back to 60, and each tickCountdown call lowers it by
     * one.
     */
    int countdown = 60;

    private Runnable countdownTask = new CountdownRunnable(this);

    View floatView = null;
    public WindowManager windowManager = null;

    private void initScreen()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenUtil.setDisplayMetrics(metrics);
    }

    private void initViews()
    {
        nextLayout = findViewById(R.id.layout_next);
        nextButton = (TVButton)findViewById(R.id.btn_next);
        setFwindowButton = (TVButton)findViewById(R.id.btn_set_fwindow);

        nextButton.setEnabled(false);

        nextButton.setOnClickListener(clickListener);

        setFwindowButton.setOnClickListener(clickListener);

        ImageView ivBg = (ImageView)findViewById(R.id.iv_bg);
        ivBg.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.phone_tutorial_5));

        showFloatWindow();
    }

    /**
     * Each call either cancels the pending task, once countdown is negative, or decrements and
     * reposts countdownTask one second later. From 60, calls step the value down through 0 to -1,
     * and the next call ends the chain.
     */
    final void tickCountdown()
    {
        if(countdown < 0)
        {
            handler.removeCallbacks(countdownTask);
        }
        else
        {
            countdown--;
            handler.postDelayed(countdownTask, 1000L);
        }
    }

    /**
     * Removing pending callbacks before posting keeps a single chain running even across repeated
     * resumes.
     */
    private void resetCountdown()
    {
        countdown = 60;
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }

    /**
     * Help images start right away with a 2000 ms period. DelayShowRunnable runs half a second
     * later on a new Handler tied to the calling thread's looper.
     */
    final void delayShowHelp()
    {
        showHelpImages(2000);

        new Handler().postDelayed(
                new DelayShowRunnable(this), 500);
    }

    public void showFloatWindow()
    {
        floatView = View.inflate(this, R.layout.activity_mobile_tutorial_step4_float, null);

        floatNextButton = (TVButton)floatView.findViewById(R.id.btn_next);
        floatNextButton.setOnClickListener(clickListener);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // From KitKat up to, but not including, N_MR1 the overlay uses the toast window type plus
        // full-screen flags; all other releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            wmParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            wmParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }
        else
        {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable keeps key events going to this activity, so onKeyDown still sees Back and
        // the D-pad. Not-touch-modal sends touches outside the overlay window's bounds to the
        // windows behind it.
        wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.format = PixelFormat.TRANSLUCENT;

        windowManager.addView(floatView, wmParams);
    }

    /**
     * The image list holds a single drawable; period is passed as an extra for ActivityHelpImage.
     */
    public void showHelpImages(int period)
    {
        Intent intent = new Intent(this, ActivityHelpImage.class);
        int[] reslist = {R.drawable.app_logo};
        intent.putExtra("reslist", reslist);
        intent.putExtra("period", period);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Started without finishing, so this step and its overlay stay underneath and come back on
     * resume.
     */
    public void openFloatingTutorial()
    {
        Intent intent = new Intent(this, ActivityTutorialStartFloating.class);
        startActivity(intent);
    }

    public void goToStep2()
    {
        Intent intent  = new Intent(this, ActivityTutorialStep2.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        finish();
    }

    /**
     * The config is saved first, then the current GamepadState game id, package name and action go
     * along as extras. The finish call also removes the overlay.
     */
    public void openMotionelf()
    {
        AppPrefs.save(this, GamepadState.config);

        Intent intent = new Intent(this, ActivityMotionelf.class);
        intent.putExtra("gameid", GamepadState.gameId);
        intent.putExtra("pkgname", GamepadState.packageName);
        intent.putExtra("action", GamepadState.action);
        startActivity(intent);

        finish();
    }

    /**
     * A second call only re-hides the activity window and nextLayout, because floatView is nulled
     * after the first removal.
     */
    public void removeFloatWindow()
    {
        setVisible(false);
        nextLayout.setVisibility(View.GONE);
        if (floatView != null && windowManager != null) {
            floatView.setVisibility(View.GONE);
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    /**
     * The overlay belongs to WindowManager, not to this activity's view tree, so it is taken down
     * before every finish.
     */
    @Override
    public void finish()
    {
        removeFloatWindow();
        super.finish();
    }

    public View.OnClickListener clickListener = new Step5ClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen();
        setContentView(R.layout.activity_mobile_tutorial_step4);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = true;
        // Back and D-pad left both go to step 2, skipping steps 3 and 4; no key moves forward from
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goToStep2();
        }
        else if(keyCode == KeyEvent.KEYCODE_MENU)
        {

        }
        else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
            goToStep2();
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Pause only hides the overlay and keeps it attached, so onResume can show it without
     * rebuilding it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (floatView != null && windowManager != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (floatView != null && windowManager != null) {
            floatView.setVisibility(View.VISIBLE);
        }

        // Runs on every resume, so the count starts again from 60 each time the screen returns.
        resetCountdown();
    }
}
