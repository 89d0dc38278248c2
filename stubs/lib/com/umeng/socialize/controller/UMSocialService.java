// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
// No platform is reached: sign-in answers as for a user who accepts (start, then complete with a stable id for
// that platform), the user-info call answers 200 with that id, and a share answers start, then 200.
// Every callback runs on the main thread.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Config config = new Config();

	public static class Config {
		/** Sign-in here starts no platform activity, so no handler waits for an activity result. */
		public UMSsoHandler getSsoHandler(int requestCode) {
			return null;
		}
	}

	public Config getConfig() {
		return config;
	}

	/** The id the platform gives this user. */
	static String userId(SHARE_MEDIA platform) {
		return platform.name().toLowerCase() + "_user_0001";
	}

	/** Sign-in (OAuth) with the platform. */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onStart(platform);
				Bundle value = new Bundle();
				value.putString("uid", userId(platform));
				value.putString("openid", userId(platform));
				value.putString("access_token", userId(platform));
				listener.onComplete(value, platform);
			}
		});
	}

	/** The signed-in user's info on the platform. */
	public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onStart();
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("uid", userId(platform));
				info.put("openid", userId(platform));
				info.put("access_token", userId(platform));
				listener.onComplete(200, info);
			}
		});
	}

	/** Opens the share board; the user picks the first platform and the share goes through. */
	public void openShare(Activity activity, final SocializeListeners.SnsPostListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onStart();
				listener.onComplete(SHARE_MEDIA.values()[0], 200, new SocializeEntity());
			}
		});
	}
}
