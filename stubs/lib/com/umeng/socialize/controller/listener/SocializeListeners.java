// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
// The listener interfaces, with the method names the app's implementing classes declare.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.n;

import java.util.Map;

public class SocializeListeners {

	/** Share: a() on start, a(platform, code, entity) on the result (200 shared, 40000 cancelled). */
	public interface SnsPostListener {
		void a();

		void a(SHARE_MEDIA platform, int code, n entity);
	}

	/** Sign-in: b(platform) on start, a(Bundle, platform) complete, a(error, platform) error, a(platform) cancel. */
	public interface UMAuthListener {
		void b(SHARE_MEDIA platform);

		void a(Bundle value, SHARE_MEDIA platform);

		void a(a_2 e, SHARE_MEDIA platform);

		void a(SHARE_MEDIA platform);
	}

	/** User info: a() on start, a(status, info) on the result (200 ok). */
	public interface UMDataListener {
		void a();

		void a(int status, Map<String, Object> info);
	}
}
