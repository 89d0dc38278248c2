// A small stand-in for the UMeng update SDK (no registry serves it), written from the app's callers:
// update(Context) asks the update service for a newer version; with no service here there is none to offer.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
