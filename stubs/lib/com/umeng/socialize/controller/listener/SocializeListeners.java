// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
// The listener interfaces, with the method names the app's implementing classes declare.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

	/** Share: onStart(), then onComplete(platform, code, entity) with the result (200 shared, 40000 cancelled). */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
	}

	/** Sign-in: onStart(platform), then onComplete(Bundle, platform), onError(error, platform) or onCancel(platform). */
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	/** User info: onStart(), then onComplete(status, info) with the result (200 ok). */
	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}
}
