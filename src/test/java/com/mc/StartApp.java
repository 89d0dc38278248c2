package com.mc;

import android.app.Activity;
import android.content.Intent;

import com.mc.activity.MyApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the stand-in server, then the manifest's launcher activity under Robolectric, following
 * each activity the app starts until the screen settles; prints the screen's text and writes target/screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MyApplication.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.server();
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity top = AppHost.run(Robolectric.buildActivity(type, launch).setup().get(), 4000, 60000);
		AppHost.idle(3000);
		System.out.println("== Screen of " + top.getClass().getName() + ":\n" + AppHost.screenText(top));
		File png = new File("target/screen.png");
		AppHost.screenshot(top, png);
		System.out.println("== Screenshot: " + png.getAbsolutePath());
	}
}
