package com.mc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;

import com.mc.AppHost;
import com.mc.fragment.Fragment_my;
import com.mc.httpUtil.MyVolloy;
import com.mc.server.StandInServer;
import com.mc.util.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: register (mobile, email), log in, third-party sign-in, password recovery, binding an email, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Shared by every test for random numbers and addresses; draws are independent, so a repeat is
	 * unlikely but possible.
	 */
	static final Random RND = new Random();
	StandInServer server;

	@Before
	public void start() {
		// Kept in a field so uidOf and lastCode can read the server's tables and codes during the
		// test.
		server = AppHost.server();
	}

	static String mobile() {
		// Gives eleven digits: "13" and nine zero-padded digits. For example, nextInt returning 42
		// yields 13000000042; its last four digits (substring(7)) appear in the default nickname
		// checked later.
		return String.format("13%09d", RND.nextInt(1000000000));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static boolean toast(String text) {
		// Waits up to 10 s for a toast with exactly this text, then clears the recorded toasts so
		// a later check cannot match an older one. It returns false on timeout instead of failing,
		// and leaves the assert to the caller.
		boolean shown = AppHost.waitUntil(() -> ShadowToast.showedToast(text), 10000);
		ShadowToast.reset();
		return shown;
	}

	static String pref(Context c, String key) {
		return PreferencesUtils.getString(c, key);
	}

	/**
	 * Returns the uId of the users row whose mobile or email equals the login, or null when no row
	 * does; that is how tests prove an account was or was not made.
	 */
	String uidOf(String login) {
		for (Map<String, String> u : server.table("users"))
			if (login.equals(u.get("mobile")) || login.equals(u.get("email"))) return u.get("uId");
		return null;
	}

	/**
	 * Unlike AppHost.next, this returns the controller, so the test can later pause, stop, restart
	 * and resume the started screen. The assert fails if the app started another activity than the
	 * one expected.
	 */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static Fragment_my myTab(MainActivity main, View tab) {
		// Clicks the tab, waits 300 ms through AppHost.idle so the fragment can be attached, then
		// looks it up; throws AssertionError when it never appears.
		tab.performClick();
		AppHost.idle(300);
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof Fragment_my) return (Fragment_my) f;
		throw new AssertionError("no my tab");
	}

	/** Zhuce from "下一步" on: the server's SMS code, a password, "注册". */
	void fillZhuce(Zhuce zhuce, String mobile, String pwd) {
		type(zhuce, R.id.et_1, mobile);
		click(zhuce, R.id.bt_next);
		// The SMS code must exist on the server and the second step (ll_2) must be on screen
		// before the code can be typed; the wait is up to 10 s.
		assertTrue(AppHost.waitUntil(() -> server.lastCode(mobile) != null && zhuce.findViewById(R.id.ll_2).isShown(), 10000));
		type(zhuce, R.id.et_2, server.lastCode(mobile));
		type(zhuce, R.id.et_3, pwd);
		click(zhuce, R.id.bt_login);
	}

	LoginIng login(String user, String pwd) {
		// Opens a fresh login screen, fills both fields and submits; callers check the outcome,
		// since the reply may come later.
		LoginIng login = Robolectric.buildActivity(LoginIng.class).setup().get();
		type(login, R.id.et_1, user);
		type(login, R.id.et_2, pwd);
		click(login, R.id.bt_login);
		return login;
	}

	@Test
	public void registerByMobileLogsTheNewUserIn() {
		String mobile = mobile();
		LoginIng login = Robolectric.buildActivity(LoginIng.class).setup().get();
		click(login, R.id.tv_3);
		// tv_3 opens registration; the cast fails if the next started activity is not Zhuce.
		Zhuce zhuce = (Zhuce) AppHost.next(login);
		fillZhuce(zhuce, mobile, "pw123456");
		// After registering, the app is expected to open LoginIng by itself and log in, saving the
		// new account's uId under "uid".
		Activity auto = AppHost.waitNext(zhuce, 10000);
		assertTrue(auto instanceof LoginIng);
		assertTrue(AppHost.waitUntil(() -> Tools.isLogin(auto), 10000));
		assertEquals(uidOf(mobile), pref(auto, "uid"));
	}

	@Test
	public void registerRefusesAWrongCodeAndATakenNumber() {
		String mobile = mobile();
		// The number is registered beforehand, so submitting the form must be refused with the
		// taken-number toast.
		AppHost.register(mobile, "pw123456");
		Zhuce zhuce = Robolectric.buildActivity(Zhuce.class).setup().get();
		fillZhuce(zhuce, mobile, "pw123456");
		assertTrue(toast("该手机号已注册"));
		String fresh = mobile();
		zhuce = Robolectric.buildActivity(Zhuce.class).setup().get();
		type(zhuce, R.id.et_1, fresh);
		click(zhuce, R.id.bt_next);
		assertTrue(AppHost.waitUntil(() -> server.lastCode(fresh) != null, 10000));
		// Always types a code that differs from the one sent: "1111" when the server's code is
		// "0000", else "0000".
		type(zhuce, R.id.et_2, server.lastCode(fresh).equals("0000") ? "1111" : "0000");
		type(zhuce, R.id.et_3, "pw123456");
		click(zhuce, R.id.bt_login);
		assertTrue(toast("验证码错误"));
		// No users row for the number and no login: the wrong code created nothing.
		assertNull(uidOf(fresh));
		assertFalse(Tools.isLogin(zhuce));
	}

	@Test
	public void registerByEmailThenLogIn() {
		String email = "u" + RND.nextInt(1000000000) + "@mail.example";
		LoginIng first = Robolectric.buildActivity(LoginIng.class).setup().get();
		click(first, R.id.tv_3);
		Zhuce zhuce = (Zhuce) AppHost.next(first);
		click(zhuce, R.id.tv_email);
		ZhuceForEmail reg = (ZhuceForEmail) AppHost.next(zhuce);
		type(reg, R.id.et_1, email);
		type(reg, R.id.et_2, "pw123456");
		click(reg, R.id.bt_login);
		// Email registration is expected to land on the login screen without logging in, so the
		// test logs in by hand.
		LoginIng login = (LoginIng) AppHost.waitNext(reg, 10000);
		type(login, R.id.et_1, email);
		type(login, R.id.et_2, "pw123456");
		click(login, R.id.bt_login);
		assertTrue(AppHost.waitUntil(() -> Tools.isLogin(login), 10000));
		assertEquals(uidOf(email), pref(login, "uid"));
	}

	@Test
	public void logInFromTheMyTabRemembersTheNameAndLogsInAgainAtTheNextStart() {
		String mobile = mobile();
		AppHost.register(mobile, "pw123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment_my my = myTab(main, main.findViewById(R.id.bt_3));
		assertTrue(my.getView().findViewById(R.id.tv_no_login).isShown());
		my.getView().findViewById(R.id.bt_qiandao).performClick();
		LoginIng login = (LoginIng) AppHost.next(main);
		type(login, R.id.et_1, mobile);
		type(login, R.id.et_2, "pw123456");
		click(login, R.id.bt_login);
		// The greeting carries the last four digits of the number, so 13000000042 gives a name
		// ending in 0042. It appears once the login reply reaches the MainActivity already open.
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(main).contains("Hi， 宠友" + mobile.substring(7)), 10000));
		assertEquals(Tools.MosaicPwd("pw123456"), pref(login, "password")); // kept hashed, never plain
		// A new login screen must show the last logged-in number already filled in.
		assertEquals(mobile, ((EditText) Robolectric.buildActivity(LoginIng.class).setup().get().findViewById(R.id.et_1)).getText().toString());

		// Posts saveUserSign for this user straight to the server, so the next start should read a
		// changed integral; the test expects 5.
		AppHost.post("saveUserSign", "userToken=" + uidOf(mobile));
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = next.findViewById(R.id.bt_3);
		// The new MainActivity must log in again with the saved credentials and store the user
		// JSON under "userName" before the my tab shows the integral.
		assertTrue(AppHost.waitUntil(() -> pref(next, "userName").contains("\"userIntegral\":\"5\""), 10000));
		assertEquals("5", ((TextView) myTab(next, tab).getView().findViewById(R.id.tv_interger)).getText().toString());
	}

	@Test
	public void logInRefusesAnEmptyFieldAndAWrongPassword() {
		String mobile = mobile();
		AppHost.register(mobile, "pw123456");
		// An empty password must be refused with the empty-field toast.
		login(mobile, "");
		assertTrue(toast("账号和密码不能为空"));
		LoginIng login = login(mobile, "wrong999");
		assertTrue(toast("用户名或密码错误"));
		assertFalse(Tools.isLogin(login));
		// A wrong password keeps the login screen open and the app logged out.
		assertFalse(login.isFinishing());
	}

	@Test
	public void theNextStartLogsOutWhenTheSavedPasswordNoLongerHolds() {
		String mobile = mobile();
		AppHost.login(mobile, "pw123456");
		// Changes the password on the server through the SMS recovery calls, sending the MosaicPwd
		// form of a new password, so the credentials saved at login no longer match.
		AppHost.post("smsathcode", "mobile=" + mobile);
		AppHost.post("savePwdByMobile", "mobile=" + mobile + "&athcode=" + server.lastCode(mobile) + "&pwd=" + Tools.MosaicPwd("other999"));
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = next.findViewById(R.id.bt_3);
		// At start the app must find its saved login rejected and drop it; the my tab then shows
		// the logged-out view.
		assertTrue(AppHost.waitUntil(() -> !Tools.isLogin(next), 10000));
		assertTrue(myTab(next, tab).getView().findViewById(R.id.tv_no_login).isShown());
	}

	@Test
	public void qqSignInLeadsToTheBindPathAndOnceBoundLogsIn() {
		String mobile = mobile();
		LoginIng login = Robolectric.buildActivity(LoginIng.class).setup().get();
		// With no account bound to the QQ identity, QQ sign-in must open Zhuce in its bind mode,
		// shown by its title.
		click(login, R.id.login_qq);
		Zhuce zhuce = (Zhuce) AppHost.waitNext(login, 10000);
		assertEquals("注册并绑定账号", ((TextView) zhuce.findViewById(R.id.top)).getText().toString());
		fillZhuce(zhuce, mobile, "pw123456");
		assertTrue(AppHost.waitUntil(() -> zhuce.isFinishing() && Tools.isLogin(zhuce), 10000));
		assertEquals(uidOf(mobile), pref(zhuce, "uid"));

		// Clears every saved preference so the app is logged out. The second QQ sign-in must then
		// log straight in to the bound account, and MyVolloy.setUserToken must put that account's
		// uId into request parameters.
		zhuce.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
		LoginIng again = Robolectric.buildActivity(LoginIng.class).setup().get();
		click(again, R.id.login_qq);
		assertTrue(AppHost.waitUntil(() -> Tools.isLogin(again), 10000));
		Map<String, String> params = new HashMap<String, String>();
		MyVolloy.setUserToken(again, params);
		assertEquals(uidOf(mobile), params.get("userToken"));
	}

	@Test
	public void weixinAndWeiboSignInsReachTheBindPathWithTheirType() {
		// Pairs each sign-in button with the registerType that Zhuce must carry: 2 for
		// login_weixin, 3 for login_weibo.
		for (int[] p : new int[][] {{R.id.login_weixin, 2}, {R.id.login_weibo, 3}}) {
			LoginIng login = Robolectric.buildActivity(LoginIng.class).setup().get();
			click(login, p[0]);
			Zhuce zhuce = (Zhuce) AppHost.waitNext(login, 10000);
			assertEquals(String.valueOf(p[1]), zhuce.registerType);
		}
	}

	@Test
	public void recoverAPasswordThenLogInWithTheNewOne() {
		String mobile = mobile();
		AppHost.register(mobile, "old12345");
		LoginIng login = Robolectric.buildActivity(LoginIng.class).setup().get();
		click(login, R.id.tv_dxyzm);
		BackPassword back = (BackPassword) AppHost.next(login);
		BackPasswordForPhone phone = toPhoneStep(back, mobile);
		click(phone, R.id.tv_fsyzm);
		// The code is typed only after the SMS request has stored a "Cookie" preference; the wait
		// is up to 10 s.
		assertTrue(AppHost.waitUntil(() -> pref(phone, "Cookie") != null, 10000));
		type(phone, R.id.et_1, server.lastCode(mobile));
		type(phone, R.id.et_2, "new12345");
		click(phone, R.id.bt_login);
		// The recovery screen finishing marks success; the new password must then log in.
		assertTrue(AppHost.waitUntil(phone::isFinishing, 10000));
		LoginIng again = login(mobile, "new12345");
		assertTrue(AppHost.waitUntil(() -> Tools.isLogin(again), 10000));
	}

	static BackPasswordForPhone toPhoneStep(BackPassword back, String mobile) {
		// Passes the first recovery step: the picture code is readable as the text of iv_yzm, so
		// it is copied into et_2.
		type(back, R.id.et_1, mobile);
		type(back, R.id.et_2, ((TextView) back.findViewById(R.id.iv_yzm)).getText().toString());
		click(back, R.id.bt_login);
		return (BackPasswordForPhone) AppHost.next(back);
	}

	@Test
	public void recoveryRefusesAWrongPictureCodeAndAWrongSmsCode() {
		String mobile = mobile();
		AppHost.register(mobile, "old12345");
		BackPassword back = Robolectric.buildActivity(BackPassword.class).setup().get();
		type(back, R.id.et_1, mobile);
		// The "x" prefix makes the picture code wrong; the step must toast the refusal and start
		// nothing.
		type(back, R.id.et_2, "x" + ((TextView) back.findViewById(R.id.iv_yzm)).getText());
		click(back, R.id.bt_login);
		assertTrue(toast("验证码错误"));
		assertNull(AppHost.next(back));
		BackPasswordForPhone phone = toPhoneStep(back, mobile);
		click(phone, R.id.tv_fsyzm);
		assertTrue(AppHost.waitUntil(() -> pref(phone, "Cookie") != null, 10000));
		// As in registration, this types a code that surely differs from the one sent.
		type(phone, R.id.et_1, server.lastCode(mobile).equals("0000") ? "1111" : "0000");
		type(phone, R.id.et_2, "new12345");
		click(phone, R.id.bt_login);
		assertTrue(toast("验证码错误"));
		assertFalse(phone.isFinishing());
		// The old password must still log in after the refused change.
		assertTrue(AppHost.waitUntil(() -> Tools.isLogin(login(mobile, "old12345")), 10000));
	}

	@Test
	public void bindAnEmailFromTheSettings() {
		String mobile = mobile(), email = "b" + mobile + "@mail.example";
		AppHost.login(mobile, "pw123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// rl_5 on the my tab opens the settings; follow keeps their controller for the lifecycle
		// steps below.
		myTab(main, main.findViewById(R.id.bt_3)).getView().findViewById(R.id.rl_5).performClick();
		ActivityController<Gerenshezhi> settings = follow(main, Gerenshezhi.class);
		// The email row must show its unbound text while no email is bound.
		assertTrue(AppHost.waitUntil(() -> "补全资料".equals(((TextView) settings.get().findViewById(R.id.tv_email)).getText().toString()), 10000));
		click(settings.get(), R.id.rl_2);
		BangingEmal bind = (BangingEmal) AppHost.next(settings.get());
		// The settings go to the background while the bind screens are in front; restart and
		// resume below make them read the state again.
		settings.pause().stop();
		type(bind, R.id.et_emil, email);
		click(bind, R.id.bt_next);
		Activity sure = AppHost.waitNext(bind, 10000);
		assertTrue(sure instanceof BangdingEmalSure);
		assertTrue(AppHost.screenText(sure).contains(email));
		assertTrue(bind.isFinishing());
		// Binding adds the email to the same users row, so both logins resolve to one uId.
		assertEquals(uidOf(mobile), uidOf(email));
		settings.restart().resume();
		assertTrue(AppHost.waitUntil(() -> "已绑定".equals(((TextView) settings.get().findViewById(R.id.tv_email)).getText().toString()), 10000));
	}

	@Test
	public void settingsShowTheAgreementRateTheAppAndLogOut() {
		AppHost.login(mobile(), "pw123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment_my my = myTab(main, main.findViewById(R.id.bt_3));
		assertFalse(my.getView().findViewById(R.id.tv_no_login).isShown());
		my.getView().findViewById(R.id.rl_7).performClick();
		More more = (More) AppHost.next(main);
		click(more, R.id.tv_xieyi);
		Activity xieyi = AppHost.next(more);
		assertTrue(AppHost.screenText(xieyi).contains(more.getString(R.string.yhxy)));
		// The rating entry is found among the touchable views by its text and clicked.
		for (View v : more.getWindow().getDecorView().getTouchables())
			if (v instanceof TextView && "给我们打分".contentEquals(((TextView) v).getText())) v.performClick();
		Intent store = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Rating must open this app's store page through a market: URI with ACTION_VIEW.
		assertEquals("market://details?id=" + more.getPackageName(), store.getDataString());
		click(more, R.id.bt_exit);
		// Logging out must switch the my tab the test already holds to its logged-out view within
		// 5 s.
		assertTrue(AppHost.waitUntil(() -> my.getView().findViewById(R.id.tv_no_login).isShown(), 5000));
		assertFalse(Tools.isLogin(main));
		assertTrue(more.isFinishing());
	}
}
