package com.mc;

import android.view.WindowManagerGlobal;

import com.android.volley.RequestQueue;
import com.mc.activity.MyApplication;
import com.mc.httpUtil.MyVolloy;
import com.mc.imageloader.ProductApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

/**
 * The app's application under the tests (robolectric.properties). Each test is a new start of the app, as a new
 * process is on a device, so the app-wide singletons start anew: a request that an earlier test left in flight would
 * otherwise hold back the same request in later ones, or answer into them.
 */
public class TestApp extends MyApplication {

	@Override
	public void onCreate() {
		try {
			for (String name : new String[] {"requestQueue", "imageLoader", "appContext", "instance"}) {
				Field field = (name.equals("instance") ? ProductApi.class : MyVolloy.class).getDeclaredField(name);
				field.setAccessible(true);
				if (field.get(null) instanceof RequestQueue) {
					((RequestQueue) field.get(null)).cancelAll(request -> true);
					((RequestQueue) field.get(null)).stop();
				}
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		super.onCreate();
	}

	/**
	 * The test ends (Robolectric calls this): its windows close, as the process's would, so that a thread it left
	 * running (an SMS code's countdown) lays out no window of it while the next test is being set up.
	 */
	@Override
	public void onTerminate() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			windows.removeView(windows.getRootView(name), true);
		}
		super.onTerminate();
	}
}
