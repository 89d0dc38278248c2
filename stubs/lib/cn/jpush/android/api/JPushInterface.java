// A small stand-in for the JPush push-service SDK (no registry serves it), written from the app's callers:
// no push server is reached; it keeps the state the app sets and answers the alias call as the service would.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	static boolean debug, stopped;
	static String alias;
	static Set<String> tags;
	static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();
	static final List<JPushLocalNotification> localNotifications = new ArrayList<JPushLocalNotification>();

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.gotResult(0, alias, tags);
				}
			});
		}
	}

	public static void addLocalNotification(Context context, JPushLocalNotification notification) {
		localNotifications.add(notification);
	}
}
