/*
 * Shows a short toast with the given text, using the given context.
 */
package com.mc.httpUtil;

import android.content.Context;
import android.widget.Toast;

public class Utils {
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
