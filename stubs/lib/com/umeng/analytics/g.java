// A small stand-in for the UMeng analytics SDK (no registry serves it), written from the app's callers:
// g.e(Context) is called as the process is killed; with no analytics service here nothing is left to save.
package com.umeng.analytics;

import android.content.Context;

public class g {
	public static void e(Context context) {
	}
}
