/*
 * Holds one app-wide Volley request queue and image loader, both created lazily in static fields,
 * plus a memory bitmap cache capped at one eighth of the heap limit. Its error listeners log the
 * failure, end a pull-to-refresh if given one, and toast a message chosen by error type. It also
 * adds the logged-in uid to request parameter maps.
 */
package com.mc.httpUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.Toast;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.util.LogTools;
import com.mc.util.Tools;

import java.util.Map;

/**
 * 全应用唯一的 Volley 请求队列与图片缓存；出错时提示用户；请求的身份参数（约定见 com.mc.common.AppConstants）。
 */
public class MyVolloy {
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;
	private static Context appContext;
	/**
	 * Sizes are in bytes. With a 64 MB heap limit the cap is 8 MB, and each bitmap counts as
	 * rowBytes × height.
	 */
	private static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// The application context is stored instead of the caller's, so the static field does
			// not hold on to an activity. Contexts passed in later calls are ignored.
			appContext = context.getApplicationContext();
			requestQueue = Volley.newRequestQueue(appContext);
		}
		return requestQueue;
	}

	public static synchronized ImageLoader getImageLoader(Context context) {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(getRequestQueue(context), new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return bitmapCache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					bitmapCache.put(url, bitmap);
				}
			});
		}
		return imageLoader;
	}

	/** 内存图片缓存的大小，单位 bit */
	public static long getSize() {
		// sizeOf counts bytes, so multiplying by 8 gives bits: 1000 bytes cached returns 8000.
		return bitmapCache.size() * 8L;
	}

	/** 出错时用 Toast 告诉用户 */
	public static Response.ErrorListener getErrorListener() {
		return new ToastErrorListener(null, null);
	}

	public static Response.ErrorListener getErrorListener(Context context) {
		return new ToastErrorListener(context, null);
	}

	public static Response.ErrorListener getErrorListener(Context context, int layoutRes) {
		return new ToastErrorListener(context, null);
	}

	/** 出错时提示，并结束列表的刷新状态 */
	public static Response.ErrorListener getErrorListener(Context context, PullToRefreshListView list) {
		return new ToastErrorListener(context, list);
	}

	/** 已登录时放入 userToken（= 偏好 "uid"）；不写 userId */
	public static void setUserToken(Context context, Map<String, String> map) {
		String uid = loginUid(context);
		if (uid != null) {
			map.put("userToken", uid);
		}
	}

	/** 已登录时放入 userId（= 偏好 "uid"） */
	public static void setUserUid(Context context, Map<String, String> map) {
		String uid = loginUid(context);
		if (uid != null) {
			map.put("userId", uid);
		}
	}

	private static String loginUid(Context context) {
		String uid = PreferencesUtils.getString(context, "uid");
		// The stored uid is returned only when isLogin is set and the uid is present and not "-1".
		// Otherwise null comes back, and both setters leave the map unchanged.
		return Tools.isLogin(context) && uid != null && !uid.equals("-1") ? uid : null;
	}

	static class ToastErrorListener implements Response.ErrorListener {
		final Context context;
		final PullToRefreshListView list;

		ToastErrorListener(Context context, PullToRefreshListView list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			LogTools.logMc("请求出错 " + error);
			if (list != null) {
				list.onRefreshComplete();
			}
			// Falls back to the context saved by the first getRequestQueue call. If neither
			// exists, only the log line is written.
			Context c = context != null ? context : appContext;
			if (c != null) {
				// TimeoutError and NoConnectionError each get their own message; every other error
				// gets the general one.
				String msg = error instanceof TimeoutError ? "网络连接超时，请稍后再试"
						: error instanceof NoConnectionError ? "网络不可用，请检查网络" : "网络异常，请稍后再试";
				Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
