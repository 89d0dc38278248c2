/*
 * Tests for the home tab of MainActivity. Each fragment_main_viewpager page has a type from 1 to 7
 * and lists the server's products of appType m01 to m07, and the helpers compare its rows with the
 * server's own answers. withMoreNews puts nine m07 products into the server's "products" table for
 * the paging tests and takes them out afterwards. Other tests cover page one's banner and three
 * slots, page four's district picker, and a broadcast receiver registered with the tab's view.
 */
package com.mc.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import cn.trinea.android.common.util.PreferencesUtils;

import com.mc.AppHost;
import com.mc.activity.IndexActivity;
import com.mc.activity.MainActivity;
import com.mc.activity.WebActivity;
import com.mc.entrty.Item;
import com.mc.server.StandInServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab: its seven pages, page one's header (banner and three slots) and page four's area bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	/**
	 * Tab buttons by page type: TABS[type - 1].
	 */
	static final int[] TABS = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7 };

	static MainActivity home() {
		AppHost.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home screen counts as ready once page type 1 has loaded.
		assertTrue(AppHost.waitUntil(() -> loaded(page(main, 1)), 15000));
		return main;
	}

	static fragment_main_viewpager page(MainActivity main, int type) {
		// Returns null until that page's fragment has been added.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof fragment_main_viewpager && ((fragment_main_viewpager) f).type == type) return (fragment_main_viewpager) f;
		return null;
	}

	static boolean loaded(fragment_main_viewpager p) {
		// Loaded means the page has an adapter, its progress dialog is closed, and its
		// pull-to-refresh view's first child is hidden.
		return p != null && p.adapter != null && !p.progressDialog.isShowing() && p.pullToRefreshList.getChildAt(0).getVisibility() == View.GONE;
	}

	static JSONArray list(String op, String form) throws Exception {
		return new JSONObject(AppHost.post(op, form)).getJSONObject("beans").getJSONArray("beans");
	}

	static List<String> names(String op, String form) throws Exception {
		JSONArray a = list(op, form);
		List<String> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i).getString("name"));
		return l;
	}

	/** The text of each product row, in order (header rows left out). */
	static List<String> rows(fragment_main_viewpager p) {
		ListView lv = p.pullToRefreshList.getRefreshableView();
		List<String> l = new ArrayList<>();
		// Each row's view is built from the adapter with no view to reuse, so rows off screen are
		// read too.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount(); i++) l.add(text(lv.getAdapter().getView(i, null, lv)));
		return l;
	}

	/** Taps the row at this list position and returns the item the started screen got. */
	static Item tap(MainActivity main, ListView lv, int position) {
		// setSelection brings the row on screen so getChildAt finds it.
		lv.setSelection(position);
		AppHost.idle(100);
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
		return started.getParcelableExtra("value");
	}

	@SuppressWarnings("unchecked")
	static List<StandInServer.R> products() throws Exception {
		// The private db field maps table names to row lists; editing the list changes what the
		// server answers.
		Field db = StandInServer.class.getDeclaredField("db");
		db.setAccessible(true);
		return ((Map<String, List<StandInServer.R>>) db.get(AppHost.server())).get("products");
	}

	/** Nine more news items, so that the news page has a second page (the server is shared: they are taken out again). */
	static void withMoreNews(Runnable job) throws Exception {
		List<StandInServer.R> added = new ArrayList<>();
		for (int i = 1; i <= 9; i++) {
			StandInServer.R r = new StandInServer.R();
			// prodIds 791 to 799. In the asserts below, these with the existing news come to
			// eleven m07 rows, and issue 1 comes last.
			r.putAll(Map.of("prodId", "79" + i, "appType", "m07", "name", "宠物周报第" + i + "期", "dateTime", "2020-01-0" + i + " 08:00"));
			added.add(r);
		}
		// Changes are made under the server's lock, as the other tests do when they hold it.
		synchronized (AppHost.server()) {
			products().addAll(added);
		}
		try {
			job.run();
		} finally {
			synchronized (AppHost.server()) {
				products().removeAll(added);
			}
		}
	}

	static fragment_main_viewpager show(MainActivity main, int type) {
		main.findViewById(TABS[type - 1]).performClick();
		assertTrue("page " + type, AppHost.waitUntil(() -> loaded(page(main, type)), 15000));
		return page(main, type);
	}

	static List<String> serverNames(String appType) {
		try {
			// Asks for the first page, at most ten rows, as the app's first load does.
			return names("getProductByType", "appType=" + appType + "&startNum=0&limit=10");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void sevenPagesListTheirProductsPullDownRefreshesPullUpPagesAndATapOpensThatRow() throws Exception {
		withMoreNews(() -> {
			MainActivity main = home();
			assertFalse(((fragmentMain) main.getSupportFragmentManager().getFragments().get(0)).progressDialog.isShowing());
			for (int t = 1; t <= 7; t++) {
				List<String> want = serverNames("m0" + t), shown = rows(show(main, t));
				assertEquals("page " + t, want.size(), shown.size());
				// contains, not equals, because a row's text also holds its other fields.
				for (int i = 0; i < want.size(); i++) assertTrue(shown.get(i), shown.get(i).contains(want.get(i)));
			}
			fragment_main_viewpager news = page(main, 7);
			assertEquals(10, rows(news).size());
			news.pullToRefreshList.pull(false);
			assertTrue(AppHost.waitUntil(() -> rows(news).size() == 11 && loaded(news), 10000));
			assertTrue(rows(news).get(10).contains("宠物周报第1期"));
			// List position 3 is item 2, one row past a header.
			assertEquals(serverNames("m07").get(2), tap(main, news.pullToRefreshList.getRefreshableView(), 3).getName());

			fragment_main_viewpager first = show(main, 1);
			Object before = first.adapter;
			// A pull-down sets a new adapter, so the wait compares by identity.
			first.pullToRefreshList.pull(true);
			assertTrue(AppHost.waitUntil(() -> first.adapter != before && loaded(first), 10000));
			List<String> want = serverNames("m01");
			assertEquals(want.size(), rows(first).size());
			ListView lv = first.pullToRefreshList.getRefreshableView();
			assertEquals(want.get(1), tap(main, lv, lv.getHeaderViewsCount() + 1).getName());
		});
	}

	@Test
	public void pullingUpPastTheEndKeepsTheRowsAndPullingDownStartsAgainFromTheFirstPage() throws Exception {
		withMoreNews(() -> {
			MainActivity main = home();
			fragment_main_viewpager news = show(main, 7);
			// Each push past the end leaves the eleven rows as they were.
			for (int i = 0; i < 2; i++) {
				news.pullToRefreshList.pull(false);
				AppHost.idle(1500);
				assertTrue(loaded(news));
				assertEquals(11, rows(news).size());
			}
			news.pullToRefreshList.pull(true);
			AppHost.idle(1500);
			assertTrue(loaded(news));
			// The pull-down goes back to the first page, ten rows, and a later push loads the
			// eleventh again.
			assertEquals(serverNames("m07").size(), rows(news).size());
			news.pullToRefreshList.pull(false);
			assertTrue(AppHost.waitUntil(() -> rows(news).size() == 11 && loaded(news), 10000));
		});
	}

	@Test
	public void aLoggedInUsersHomeListCarriesTheUsersOwnStateIntoTheDetails() throws Exception {
		AppHost.login("13900200001", "abc123");
		String uid = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "uid");
		// The collect is saved before home loads, so the list item for product 103 carries a
		// collect count of "1".
		AppHost.post("saveUsercollect", "productId=103&productSort=m01&userToken=" + uid);
		MainActivity main = home();
		fragment_main_viewpager first = page(main, 1);
		ListView lv = first.pullToRefreshList.getRefreshableView();
		int at = lv.getHeaderViewsCount() + serverNames("m01").indexOf("豆腐猫砂 6L×4");
		Item tapped = tap(main, lv, at);
		assertEquals("103", tapped.getProdId());
		assertEquals("1", tapped.getUsercollectnum());
		assertTrue(PreferencesUtils.getBoolean(main, "isLogin"));
	}

	static String text(View v) {
		// Each TextView adds its text and a newline, depth first; views that are neither text nor
		// group add nothing.
		if (v instanceof TextView) return ((TextView) v).getText() + "\n";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	static Item opened(MainActivity main, View tapped) {
		tapped.performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
		return started.getParcelableExtra("value");
	}

	@Test
	public void pageOneHeaderTurnsTheServersAdsOpensAnAdsLinkAndItsThreeSlotsOpenTheirItems() throws Exception {
		MainActivity main = home();
		fragment_main_viewpager p = page(main, 1);
		// Each slot shows the first item of its server answer, and the wait covers all three
		// titles.
		String cheap = new JSONObject(AppHost.post("getCheapProduct", "startNum=0&limit=5")).getJSONObject("data").getString("name");
		String limited = names("getLimitedTimeProduct", "startNum=0&limit=5").get(0), goods = names("getGoodsProduct", "startNum=0&limit=5").get(0);
		assertTrue(AppHost.waitUntil(() -> p.adTitle2.getText().toString().equals(cheap) && p.adTitle3.getText().toString().equals(limited)
				&& p.adTitle4.getText().toString().equals(goods), 10000));
		assertEquals(cheap, opened(main, p.adLayout).getName());
		assertEquals(limited, opened(main, p.adContainer1).getName());
		assertEquals(goods, opened(main, p.adContainer2).getName());

		JSONArray ads = list("getAdvertising", "");
		ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
		assertEquals(ads.length(), banner.getAdapter().getCount());
		// The banner turns by itself; the test waits for it to reach item 1.
		assertTrue(AppHost.waitUntil(() -> banner.getCurrentItem() == 1, 15000));
		AppHost.idle(300);
		View shown = null; // the page laid out where the pager turned to
		// A ViewPager lays item n out at n times its width, so item 1's left edge equals the
		// width.
		for (int i = 0; i < banner.getChildCount(); i++) if (banner.getChildAt(i).getLeft() == banner.getWidth()) shown = banner.getChildAt(i);
		shown.performClick();
		Activity web = AppHost.next(main);
		assertTrue(web instanceof WebActivity);
		// The click opens WebActivity with ad 1's goUrl, which the web view then loads.
		String link = ads.getJSONObject(1).getString("goUrl");
		assertEquals(link, web.getIntent().getStringExtra("url"));
		assertEquals(link, shadowOf((android.webkit.WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
	}

	@Test
	public void pageFourShowsTheAreaBarAndTheDistrictPickerSetsTheDistrict() {
		MainActivity main = home();
		main.findViewById(R.id.btn4).performClick();
		assertTrue(AppHost.waitUntil(() -> loaded(page(main, 4)), 10000));
		fragment_main_viewpager p = page(main, 4);
		assertTrue(p.getView().findViewById(R.id.ic_1).isShown());

		p.getView().findViewById(R.id.tv_quyu_2).performClick();
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(picker.isShowing());
		GridView grid = (GridView) picker.getContentView().findViewById(R.id.gv_main);
		// The picker lists 19 districts; position 2 is the one checked, and choosing closes the
		// popup.
		assertEquals(19, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		assertEquals("徐汇区", p.quyuText2.getText().toString());
		assertFalse(picker.isShowing());
	}

	@Test
	public void scrollingWhileAPullDownReloadsThePageShowsNoRowPastItsList() throws Exception {
		withMoreNews(() -> {
			fragment_main_viewpager news = show(home(), 7);
			news.pullToRefreshList.pull(true);
			// A scroll during the reload must not reach past the list, and the page ends with ten
			// rows.
			news.pullToRefreshList.getRefreshableView().scrollListBy(3000);
			assertTrue(AppHost.waitUntil(() -> loaded(news) && rows(news).size() == 10, 10000));
		});
	}

	static long receivers() {
		// Counts only fragmentMain.MyBroadcastReceiver instances registered for this action.
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.mc.activity.MyBroadcastReceiver_5"))
				.stream().filter(r -> r instanceof fragmentMain.MyBroadcastReceiver).count();
	}

	@Test
	public void theHomeTabsReceiverGoesWithItsViewAndComesBackWithIt() {
		MainActivity main = home();
		Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
		// Detaching drops the tab's view and its receiver, and attaching brings back exactly one.
		main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
		assertEquals(0, receivers());
		main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
		assertEquals(1, receivers());
	}
}
