/*
 * Shows a full-screen transparent overlay with a description and a button that opens a web page
 * and closes the overlay. show picks a portrait or landscape layout from the display rotation,
 * colours part of the description and adds the view through WindowManager. removeView takes the
 * overlay down and sends message 0 to the handler passed in, even when no view was attached, while
 * refresh rebuilds the overlay without sending that message.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.app.common.AppPrefs;
import com.flydigi.common.TVButton;
import com.flydigi.common.TVTextView;
import com.game.motionelf.R;

public class FakeConnectionWindow
{
	public WindowManager windowManager = null;
	public Context context = null;
	private View view = null;
	private TVButton confirmButton = null;
	private Handler handler = null;
	/**
	 * Read only by onButtonClick to choose which page to open; may be null.
	 */
	private String text = null;
	
	public FakeConnectionWindow(Context c, Handler h, String text)
	{
		context = c;
		handler = h;
		this.text = text;
	}
	
	public void refresh()
	{
		// Removal is done inline rather than through removeView, so the handler is not told the
		// window closed while it is being rebuilt.
		if (view != null) {
			view.setVisibility(View.GONE);
			windowManager.removeView(view);
			view = null;
			windowManager = null;
		}
		show();
	}
	
	public void onButtonClick(View v)
	{
		// A case-insensitive prefix test on text selects the first page; null or any other text
		// gets the second. Either way the overlay is removed afterwards, which also sends 0.
		if(text != null && text.toLowerCase().startsWith("feizhiwee")){
			AppPrefs.openUrl(context,"http://www.gamepad-vendor.example/video/cl/wee_a.htm");
		}else{
			AppPrefs.openUrl(context,"http://www.gamepad-vendor.example/video/cl/x9_a.htm");
		}
		removeView();
	}
	
	public void show()
	{
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		// 构建提示界面
		if (	( windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90 )
			||	( windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_270 ) )
		{
			view = View.inflate(context, R.layout.service_fake_connection_landscape, null);
		} else {
			view = View.inflate(context, R.layout.service_fake_connection_portrait, null);
		}
		confirmButton = (TVButton) view.findViewById(R.id.btn_confirm);
		confirmButton.setOnTouchListener(new FakeConnectionTouchListener(this));
		
		// 自定义字体颜色
		// 将该文查找定位出来
        TVTextView txtDesc = (TVTextView) view.findViewById(R.id.txt_desc);
        
        // 设置默认的文字
        String firstText = context.getResources().getString(R.string.str_floating_fake_connection);
        // The colour span covers indices 7 to 12, since the end 13 is exclusive; the string
        // resource must hold at least 13 characters or setSpan throws.
        SpannableString spannableString = new SpannableString(firstText);
        
        // 设置文字的单独颜色
        spannableString.setSpan(new ForegroundColorSpan(0xFF008BD3), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // 设置改变过得文本
        txtDesc.setText(spannableString);
		
		// 构造布局参数，全局显示
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		
		// 设置不同的类型
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
			// API 19 up to 24 use TYPE_TOAST with the fullscreen and in-screen flags; earlier and
			// later versions use TYPE_PHONE.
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
	}
	
	public void removeView()
	{
		if (view != null) {
			view.setVisibility(View.GONE);
			windowManager.removeView(view);
			view = null;
			windowManager = null;
		}
		// Sent on every call, including when no view was attached.
		handler.sendEmptyMessage(0);
	}
	
}
