/*
 * Sends text to the Android info log under tag "Mc", but only while isShow is true.
 */
package com.mc.util;

import android.util.Log;

public class LogTools {
	// 设置是否显示pring,true就是显示，false就是不显示
	public static boolean isShow = false;

	public static void logMc(String text) {
		if (isShow) {
			Log.i("Mc", "mcc  " + text);
		}
	}
}
