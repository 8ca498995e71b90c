/*
 * Shows a full-screen transparent overlay with a confirm button that counts down. show inflates a
 * portrait or landscape layout from the display rotation, adds it through WindowManager and calls
 * tick, which CountdownTask re-posts on timerHandler every second. A press on the button, through
 * ConfirmTouchListener, cancels the queued tick, removes the overlay and sends message 1 to the
 * handler passed in; if the count runs out, tick removes the overlay and sends 0 instead.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.flydigi.common.TVButton;
import com.game.motionelf.R;

public class ConnectionCheckWindow {

	public WindowManager windowManager = null;
	public Context context = null;
	private View view = null;
	private TVButton confirmButton = null;
	private Handler handler = null;
	private String buttonText = null;
	/**
	 * show sets this to 6 before its first tick, so this starting value is not what a shown window
	 * counts from.
	 */
	private int countdown = 10;
	
    /**
     * Handler() binds to the looper of the thread that builds this window, so every tick runs on
     * that thread.
     */
    public Handler timerHandler = new Handler();
    public Runnable tickTask = new CountdownTask(this);
	
	public ConnectionCheckWindow(Context c, Handler h) {
		context = c;
		handler = h;
		buttonText = context.getResources().getString(R.string.str_button_click_me);
	}

    /**
     * Trace after show: countdown 6 shows label(6), drops to 5 and posts the next tick in 1000 ms;
     * after label(1) it is 0, so the next tick restores the plain label, removes the overlay and
     * sends 0, about six seconds after show.
     */
    final void tick() {
        if (countdown > 0) {
            confirmButton.setText(String.format(buttonText + "(%d)", countdown));
            countdown --;
            timerHandler.postDelayed(tickTask, 1000);
        } else {
        	confirmButton.setText(buttonText);
        	removeView();
			handler.sendEmptyMessage(0);
        }
    }

    /**
     * Takes the overlay down without messaging the handler, then shows it again, which picks the
     * layout for the current rotation and restarts the count at 6.
     */
    public void refresh() {
		if (view != null) {
			view.setVisibility(View.GONE);
			windowManager.removeView(view);
			view = null;
			windowManager = null;
		}
		show();
    }
    
    public void onConfirmClick(View v) {
		// Dropping the queued tick first stops a later tick from writing to the removed button or
		// also sending 0.
		timerHandler.removeCallbacks(tickTask);
		removeView();
		handler.sendEmptyMessage(1);
    }
    
	public void show() {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		// 构建提示界面
		if (	( windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90 )
				||	( windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_270 ) )
		{
			view = View.inflate(context, R.layout.service_connection_check_manually_landscape, null);
		} else {
			view = View.inflate(context, R.layout.service_connection_check_manually_portrait, null);
		}
		
		confirmButton = (TVButton) view.findViewById(R.id.btn_confirm);
		confirmButton.setOnTouchListener(new ConfirmTouchListener(this));
		
		// 构造布局参数，全局显示
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		
		// 设置不同的类型
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
			params.type = WindowManager.LayoutParams.TYPE_TOAST;
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		
		// 设置不可聚焦
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		// 窗口外的触摸事件不拦截
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		// 居中显示窗口
		params.gravity = Gravity.CENTER;
		
		// 窗口尺寸铺满屏幕、 窗口背景透明
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.format = PixelFormat.TRANSPARENT;
		
		// 添加视图
		windowManager.addView(view, params);
		// refresh leaves the old tick chain queued; removing it here keeps a single countdown
		// running.
		timerHandler.removeCallbacks(tickTask);
		countdown = 6;
        tick();
	}
	
	public void removeView() {
		// Does nothing when no overlay is attached; view and windowManager are cleared together,
		// so windowManager is set whenever view is.
		if (view != null) {
			view.setVisibility(View.GONE);
			windowManager.removeView(view);
			view = null;
			windowManager = null;
		}
	}

}
