package com.mc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.activity.LoginIng;
import com.mc.util.Tools;

import com.mc.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Test helper: the stand-in server behind the JVM's proxy setting, and Android's part of running the app
 * (the main looper, and creating each activity that the app starts).
 */
public final class AppHost {

	private static StandInServer server;

	private AppHost() {
	}

	/** Starts the stand-in server once and sends the app's requests to it. */
	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = new StandInServer();
				int port = server.start();
				System.setProperty("http.proxyHost", "127.0.0.1");
				System.setProperty("http.proxyPort", String.valueOf(port));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** Runs the main looper for about this many milliseconds of real time, its clock moving as the real one. */
	public static void idle(long millis) {
		long start = System.currentTimeMillis(), last = start;
		shadowOf(Looper.getMainLooper()).idle();
		do {
			sleep(10);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		} while (last - start < millis);
	}

	/** Runs the main looper until the condition holds; false if it did not within the time. */
	public static boolean waitUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			idle(30);
		}
		return true;
	}

	/** Creates the activity that {@code from} started last, or returns null when it started none. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits until {@code from} starts another activity and creates it; null if none started in time. */
	public static Activity waitNext(Activity from, long millis) {
		Activity[] started = new Activity[1];
		waitUntil(() -> (started[0] = next(from)) != null, millis);
		return started[0];
	}

	/** Follows the activities the app starts, from {@code start}, until none starts for {@code quietMillis}. */
	public static Activity run(Activity start, long quietMillis, long maxMillis) {
		Activity top = start;
		long end = System.currentTimeMillis() + maxMillis;
		while (System.currentTimeMillis() < end) {
			Activity started = waitNext(top, quietMillis);
			if (started == null) {
				break;
			}
			top = started;
		}
		return top;
	}

	/** The text of the visible text views on the activity's screen, one a line. */
	public static String screenText(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Makes sure the server has this user, as the app's register screen would leave it (setup for other jobs). */
	public static void register(String mobile, String password) {
		server();
		post("smsathcode", "mobile=" + mobile);
		post("register", "mobile=" + mobile + "&athcode=" + server.lastCode(mobile) + "&userPwd=" + Tools.MosaicPwd(password));
	}

	/** Logs the user in through the app's login screen, and returns that screen once the login went through. */
	public static LoginIng login(String mobile, String password) {
		register(mobile, password);
		LoginIng login = Robolectric.buildActivity(LoginIng.class).setup().get();
		((EditText) login.findViewById(R.id.et_1)).setText(mobile);
		((EditText) login.findViewById(R.id.et_2)).setText(password);
		login.findViewById(R.id.bt_login).performClick();
		if (!waitUntil(() -> Tools.isLogin(login), 10000)) {
			throw new IllegalStateException("login failed for " + mobile);
		}
		return login;
	}

	/** Posts a form straight to the stand-in server (test setup only). */
	public static String post(String operation, String form) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					"http://www.server.example/petweb/actions/common.action?uid=" + operation).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
