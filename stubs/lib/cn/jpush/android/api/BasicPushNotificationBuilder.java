// A small stand-in for the JPush push-service SDK (no registry serves it), written from the app's callers.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
