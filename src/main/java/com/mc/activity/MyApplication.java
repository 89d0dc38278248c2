/*
 * Sets up the Universal Image Loader singleton with its default configuration when the process
 * starts, so ImageLoader.getInstance() is ready for screens that display images.
 */
package com.mc.activity;

import android.app.Application;

import com.mc.common.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application implements AppConstants {

	@Override
	public void onCreate() {
		initImageLoader();
	}

	private void initImageLoader() {
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(this);
		ImageLoader.getInstance().init(config);
	}
}
