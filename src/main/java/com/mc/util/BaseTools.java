/*
 * Reads the display size in pixels from an activity's default display and uses it to size a view
 * as a fraction of the screen.
 */
package com.mc.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class BaseTools {

	public static int getWindowsWidth(Activity activity) {
		return metrics(activity).widthPixels;
	}

	public static int getWindowsHeight(Activity activity) {
		return metrics(activity).heightPixels;
	}

	private static DisplayMetrics metrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/** 宽设为屏宽的 1/widthPart，高设为屏高的 1/heightPart；不大于 0 的一边不改 */
	public static void setWidthAndHeght(Activity activity, View view, int widthPart, int heightPart) {
		// A view not yet added to a layout has no params, so WRAP_CONTENT params are created to
		// write into.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (widthPart > 0) {
			// Integer division: a screen 1080 pixels wide with widthPart 3 gives 360.
			params.width = getWindowsWidth(activity) / widthPart;
		}
		if (heightPart > 0) {
			params.height = getWindowsHeight(activity) / heightPart;
		}
		view.setLayoutParams(params);
	}
}
