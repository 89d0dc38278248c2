package com.mc.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 在屏幕中间短暂显示一句提示。显示后向 handler 延时发送 17，由调用方收到后关闭它。
 */
public class Popwindow {

	/**
	 * @param strRes 提示文字
	 * @param layout 当前界面的布局；提示显示在这个正在显示的界面上
	 */
	public static PopupWindow showPop(Activity activity, Handler handler, int strRes, int layout) {
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		TextView text = new TextView(activity);
		text.setText(strRes);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(0xCC000000);
		text.setPadding(pad * 2, pad, pad * 2, pad);
		PopupWindow popupWindow = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		handler.sendEmptyMessageDelayed(17, 1500);
		return popupWindow;
	}
}
