// A small stand-in for the UMeng analytics SDK (no registry serves it), written from the app's callers:
// MobclickAgent.onKillProcess(Context) is called as the process is killed; with no analytics service here nothing is left to save.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onKillProcess(Context context) {
	}
}
