/*
 * Shows one image button in its own small overlay window at the top-left of the screen and passes
 * each touch on it to FloatingWindow through IconTouchListener. show inflates the view, attaches
 * the listener and adds the window; showIcon and hideIcon only switch the view's visibility;
 * remove releases the listener, takes the window away and drops both references. iconView and
 * windowManager are set only between show and remove, so the other methods must be called in that
 * span.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.common.AppPrefs;
import com.game.motionelf.R;

public class FloatingIcon
{
    public WindowManager windowManager = null;
    private View iconView = null;
    private ImageView mainButton = null;
    public Context context;

    public FloatingIcon(Context ctx) {
        context = ctx;
    }

    public void show() {
        iconView = View.inflate(context, R.layout.service_floating_mainicon, null);
        mainButton = (ImageView) iconView.findViewById(R.id.btn_main);
        mainButton.setOnTouchListener(new IconTouchListener(this));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.x = 0;
        // y is 75 scaled by FloatingConfig.scaleY: a scale of 1.5 gives 112.5, which the cast
        // turns into 112.
        mParams.y = (int) (75 * FloatingConfig.scaleY);
        // API levels 19 through 24 use TYPE_TOAST with full-screen layout flags; every other level
        // uses TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable and not touch-modal, so key input and touches outside the icon go on to
        // the windows below.
        mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSPARENT;
        windowManager.addView(iconView, mParams);
    }

    public void detachListener() {
    	AppPrefs.release(mainButton);
    }

    public void remove() {
        // The listener is released and the view hidden before the window goes; afterwards both
        // fields are null, and show must run again before showIcon or hideIcon.
        detachListener();
    	iconView.setVisibility(View.GONE);
    	windowManager.removeView(iconView);
        iconView = null;
        windowManager = null;
    }

    public void showIcon() {
        iconView.setVisibility(View.VISIBLE);
    }

    public void hideIcon() {
        iconView.setVisibility(View.GONE);
    }
}
