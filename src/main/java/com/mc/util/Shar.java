/*
 * Share helpers on the Umeng social service. The login-page overload does nothing. The other logs
 * the share fields and opens the service's share panel, with results going to the listener.
 */
package com.mc.util;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享与第三方登录，经友盟社会化组件。
 */
public class Shar {

	/** 登录页：第三方登录的授权由 service 完成，这里没有要另外登记的东西 */
	public static void setShare(Activity activity, UMSocialService service) {
	}

	/** 打开分享面板，结果回到 listener */
	public static void setShare(Activity activity, String url, String content, String imageUrl, String title,
			SocializeListeners.SnsPostListener listener, UMSocialService service) {
		LogTools.logMc("分享 " + title + " " + content + " " + url + " " + imageUrl);
		service.openShare(activity, listener);
	}
}
