/*
 * Shows a short message in a popup centred over the activity. It then schedules a delayed message
 * to the caller's handler, and the caller dismisses the popup from there.
 */
package com.mc.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Showpop {

	/**
	 * 在页面中间弹出一条提示，2 秒后向 handler 发 0x90，由调用方关闭。
	 * layoutRes 是页面的布局；弹窗挂在页面已显示的根视图上（新填充的视图没有窗口，挂不上）。
	 */
	public static PopupWindow showPop(Activity activity, String msg, int layoutRes, Handler handler) {
		TextView text = new TextView(activity);
		text.setText(msg);
		text.setTextColor(Color.WHITE);
		text.setPadding(40, 24, 40, 24);
		PopupWindow pop = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new ColorDrawable(0xCC000000));
		pop.setOutsideTouchable(true);
		// The decor view is already attached to a window, and showAtLocation needs that window's
		// token.
		pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		// Sends what 0x90 after 2000 ms. The popup stays open until the handler dismisses the
		// returned window.
		handler.sendEmptyMessageDelayed(0x90, 2000);
		return pop;
	}
}
