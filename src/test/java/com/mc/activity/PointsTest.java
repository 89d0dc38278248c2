/*
 * Exercises the points mall screen (Interger) and the reward screen (InsideInterger) end to end.
 * myTab registers a user on the server, earns points by posting and approving tips, logs the app
 * in and opens the "my" tab; open, openReward and withText then click through to each screen.
 * Assertions compare what the screens show with the server's replies and the rows it keeps,
 * including a case where the app's shown balance and the server's balance disagree.
 */
package com.mc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.AppHost;
import com.mc.fragment.Fragment_my;
import com.mc.util.Tools;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The points mall, its exchange records, and exchanging a reward (issue 15, jobs 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	/** Registers the user with 10 points a passed tip, logs in, and opens the "my" tab. */
	static MainActivity myTab(String mobile, int tips) throws Exception {
		// The same password serves the server login below and AppHost.login, so both sign in to
		// one account.
		AppHost.register(mobile, "pw1234");
		// The password is sent through Tools.MosaicPwd, and the reply's bean.uId becomes the
		// userToken for the tip posts.
		String uid = new JSONObject(AppHost.post("login", "userName=" + mobile + "&userPwd=" + Tools.MosaicPwd("pw1234")))
				.getJSONObject("bean").getString("uId");
		for (int i = 0; i < tips; i++) {
			AppHost.post("saveShareInfo", "userToken=" + uid + "&title=t" + i + "&sourceLink=http://www.a.example/" + i);
			// Each approval takes the newest row of the shares table, so it relies on
			// saveShareInfo appending its row. With tips = 4, the third test later expects a
			// balance of 40.
			List<Map<String, String>> shares = AppHost.server().table("shares");
			AppHost.server().reviewShare(shares.get(shares.size() - 1).get("shareId"), "1");
		}
		AppHost.login(mobile, "pw1234");
		// Built after AppHost.login. bt_3 selects the tab whose fragment open searches for, and
		// the idle gives that fragment time to appear.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bt_3).performClick();
		AppHost.idle(300);
		return main;
	}

	/** Clicks the "my" tab's entry with this id and creates the screen it opens. */
	static Activity open(MainActivity main, int id) {
		// Every attached Fragment_my gets the click. If none is attached, nothing is clicked
		// before AppHost.next is asked for the next screen.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof Fragment_my) {
				f.getView().findViewById(id).performClick();
			}
		}
		return AppHost.next(main);
	}

	/**
	 * Reads the value stored under "uid" in the app's preferences. The tests use it as userToken
	 * and to match server rows to this user.
	 */
	static String uid() {
		return cn.trinea.android.common.util.PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "uid");
	}

	/**
	 * Searches depth first for the first TextView whose trimmed text equals text, and returns null
	 * when none matches.
	 */
	static View withText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * The fully qualified getName belongs to the entity class of the same name, the element type
	 * of integrals, not this package's Interger screen.
	 */
	static List<String> names(Interger mall) {
		return mall.integrals.stream().map(com.mc.entrty.Interger::getName).collect(Collectors.toList());
	}

	/**
	 * The grid is the inner GridView of the pull-to-refresh view. The reward's index in integrals
	 * is passed as both position and id, so name must be in the list or the position becomes -1.
	 */
	static InsideInterger openReward(Interger mall, String name) {
		GridView grid = (GridView) mall.gv_main.getRefreshableView();
		int at = names(mall).indexOf(name);
		grid.performItemClick(null, at, at);
		return (InsideInterger) AppHost.next(mall);
	}

	@Test
	public void mallListsTheRewardsAndTheRecordsListWhatTheUserExchanged() throws Exception {
		AppHost.server();
		MainActivity main = myTab("15915000001", 1);
		Interger mall = (Interger) open(main, R.id.bt_3);
		// The server offers four rewards, and the wait polls until the screen's list holds all of
		// them.
		assertTrue(AppHost.waitUntil(() -> mall.integrals.size() == 4, 10000));
		assertEquals("宠物零食试吃装", names(mall).get(0));
		assertTrue(AppHost.screenText(mall).contains("10元无门槛优惠券"));
		// One approved tip shows as 10 points in the mall's header.
		assertEquals("10", ((TextView) mall.findViewById(R.id.tv_interger)).getText().toString());
		// Pulling up asks for another page. The count stays 4, so the first page already holds
		// every reward and nothing is appended twice.
		mall.gv_main.pull(false);
		AppHost.idle(800);
		assertEquals(4, mall.integrals.size());

		// The exchange of reward 1 is made directly on the server, giving the records screen
		// exactly one entry. rl_2, the link that opens the records, must be hidden on the records
		// screen itself.
		AppHost.post("saveUserChangeIntegral", "userdiscountId=1&userToken=" + uid());
		mall.findViewById(R.id.rl_2).performClick();
		Interger records = (Interger) AppHost.next(mall);
		assertTrue(AppHost.waitUntil(() -> records.integrals.size() == 1, 10000));
		assertEquals("宠物零食试吃装", names(records).get(0));
		assertEquals(View.GONE, records.findViewById(R.id.rl_2).getVisibility());
		assertTrue(AppHost.screenText(records).contains("已兑换"));

		// the server refuses the records (logged out): the loading ends, and a pull may ask again
		cn.trinea.android.common.util.PreferencesUtils.putBoolean(records, "isLogin", false);
		// The login flag was set false before this screen is built, so its request goes out logged
		// out. The refusal must still close progressDialog and leave canRefresh true.
		Interger refused = Robolectric.buildActivity(Interger.class, new android.content.Intent().putExtra("isJilu", true)).setup().get();
		assertTrue(AppHost.waitUntil(() -> !refused.progressDialog.isShowing(), 10000));
		assertTrue(refused.canRefresh);
	}

	@Test
	public void exchangeDeductsThePointsOnTheServerAndLeadsToTheRecords() throws Exception {
		AppHost.server();
		MainActivity main = myTab("15915000002", 4);
		TextView myPoints = (TextView) main.findViewById(R.id.tv_interger);
		// The balance is read on the main screen before the mall opens. Every later check expects
		// it minus 30, for example 40 becoming 10.
		String before = myPoints.getText().toString();
		Interger mall = (Interger) open(main, R.id.bt_3);
		assertTrue(AppHost.waitUntil(() -> mall.integrals.size() == 4, 10000));
		assertEquals(before, ((TextView) mall.findViewById(R.id.tv_interger)).getText().toString());
		InsideInterger inside = openReward(mall, "10元无门槛优惠券");
		inside.findViewById(R.id.tv_ljdh).performClick();
		// The latest dialog is the confirmation opened by the exchange button. Its OK view is
		// found by label inside the dialog's decor view.
		Dialog sure = ShadowDialog.getLatestDialog();
		withText(sure.getWindow().getDecorView(), "确定").performClick();
		// Success is judged on the server first: getLoginInfo must report userIntegral as a quoted
		// string equal to before minus 30. Only then are the toast and the shown points checked.
		assertTrue(AppHost.waitUntil(() -> AppHost.post("getLoginInfo", "userToken=" + uid()).contains("\"userIntegral\":\"" + (Integer.parseInt(before) - 30) + "\""), 10000));
		AppHost.idle(300);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(Integer.parseInt(before) - 30), myPoints.getText().toString());
		// The result is a PopupWindow, found as the application shadow's latest popup. Its tv_1
		// opens the records screen and finishes the reward screen.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("扣除30积分", ((TextView) popup.findViewById(R.id.tv_value_1)).getText().toString());
		popup.findViewById(R.id.tv_1).performClick();
		Interger records = (Interger) AppHost.next(inside);
		assertTrue(inside.isFinishing());
		assertTrue(AppHost.waitUntil(() -> names(records).contains("10元无门槛优惠券"), 10000));
		assertEquals(myPoints.getText().toString(), ((TextView) records.findViewById(R.id.tv_interger)).getText().toString());
	}

	@Test
	public void tooFewPointsAreRefusedByTheAppAndByTheServer() throws Exception {
		AppHost.server();
		MainActivity main = myTab("15915000003", 4);
		Interger mall = (Interger) open(main, R.id.bt_3);
		assertTrue(AppHost.waitUntil(() -> mall.integrals.size() == 4, 10000));
		// This reward costs more than the 40 points the user has. The app must refuse with a toast
		// and open no confirmation, which is checked by the latest dialog being the same object as
		// before the click.
		InsideInterger inside = openReward(mall, "实木猫爬架");
		Dialog before = ShadowDialog.getLatestDialog();
		inside.findViewById(R.id.tv_ljdh).performClick();
		assertEquals("你的积分不够,快去赚积分吧", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() == before);

		// the app holds more points than the server has: the server refuses, and the app's points stay
		AppHost.post("saveUserChangeIntegral", "userdiscountId=2&userToken=" + uid());
		// The exchange posted just above lowers the server's balance while the app still shows 40.
		// Resetting the toasts means the wait below can only end on the toast from this exchange,
		// not the earlier identical one.
		ShadowToast.reset();
		InsideInterger coupon = openReward(mall, "10元无门槛优惠券");
		coupon.findViewById(R.id.tv_ljdh).performClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertTrue(AppHost.waitUntil(() -> "你的积分不够,快去赚积分吧".equals(ShadowToast.getTextOfLatestToast()), 10000));
		AppHost.idle(300);
		// After the server refuses, the main screen still shows 40, and the server holds only the
		// one exchange made directly for this user.
		assertEquals("40", ((TextView) main.findViewById(R.id.tv_interger)).getText().toString());
		assertEquals(1, AppHost.server().table("exchanges").stream().filter(e -> e.get("userId").equals(uid())).count());
	}
}
