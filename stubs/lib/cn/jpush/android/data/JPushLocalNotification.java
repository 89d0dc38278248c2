// A small stand-in for the JPush push-service SDK (no registry serves it), written from the app's callers.
package cn.jpush.android.data;

import java.util.Date;

public class JPushLocalNotification {

	long builderId, notificationId;
	String content, title, extras;
	Date broadcastTime;

	public void setBuilderId(long builderId) { this.builderId = builderId; }

	public void setContent(String content) { this.content = content; }

	public void setTitle(String title) { this.title = title; }

	public void setNotificationId(long notificationId) { this.notificationId = notificationId; }

	public void setBroadcastTime(Date broadcastTime) { this.broadcastTime = broadcastTime; }

	public void setExtras(String extras) { this.extras = extras; }
}
