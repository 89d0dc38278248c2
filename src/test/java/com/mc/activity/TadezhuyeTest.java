/*
 * Robolectric tests for the Tadezhuye page. The first test reaches the page from IndexActivity by
 * tapping the writer's avatar, then checks the header, the count on each tab and which list each
 * tab shows. The second test opens the page directly with a parcelled Information extra over
 * eleven seeded comments. It checks how the tab bar's translation follows the scroll, a touch
 * sequence on the bar, and push-to-load-more and pull-to-refresh. Both tests call AppHost.server()
 * first so that the server data is in place before any screen asks for it.
 */
package com.mc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.google.gson.Gson;
import com.mc.AppHost;
import com.mc.entrty.Information;
import com.mc.entrty.Item;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's page (Tadezhuye, from an item's writer): header, six tabs, sticky tab bar, pull and push per tab. */
@RunWith(RobolectricTestRunner.class)
public class TadezhuyeTest {

	/**
	 * Casts the view to TextView, so an id that names another kind of view fails with a
	 * ClassCastException rather than a wrong answer.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a tab and waits until the page shows this text (null: waits a moment). */
	static void tab(Activity a, int id, String shows) {
		a.findViewById(id).performClick();
		if (shows == null) {
			// A tab with nothing to show has no text to wait for, so the test only lets the loop
			// run for 1.5 s.
			AppHost.idle(1500);
		} else {
			// waitUntil polls the page's text for up to 10 s, and the expected text is the failure
			// message, so a timeout names what never appeared.
			assertTrue(shows, AppHost.waitUntil(() -> AppHost.screenText(a).contains(shows), 10000));
		}
	}

	/** A finger drag on the view, from its middle, by dy pixels (down when positive). */
	static void drag(View v, float dy) {
		// Ten moves of dy/10 each are sent 10 ms apart, and the up event comes at t+120. For dy =
		// -400 the finger rises 40 px per step and ends 400 px above the middle.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@Test
	public void theWritersPageShowsTheUserAndTheSixTabsOfHisCommentsAndPosts() throws Exception {
		AppHost.server();
		// Product 502 comes as the server serves it and goes into IndexActivity as the "value"
		// Item extra.
		JSONObject data = new JSONObject(AppHost.post("getProductByNodeId", "prodId=502")).getJSONObject("data");
		Intent open = new Intent().putExtra("value", new Gson().fromJson(data.toString(), Item.class));
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class, open).setup().get();
		// The writer's name arrives from a server answer, so the test waits for it before tapping
		// the avatar.
		assertTrue(AppHost.waitUntil(() -> "小白妈妈".equals(text(index, R.id.tv_writer_name)), 10000));
		index.findViewById(R.id.iv_writer_head).performClick();
		Activity page = AppHost.next(index);
		assertTrue(page instanceof Tadezhuye);

		assertEquals("小白妈妈", text(page, R.id.tv_name));
		assertEquals(3, ((LinearLayout) page.findViewById(R.id.ll_add_rank)).getChildCount()); // level 6: a moon, two stars
		// Each tab label carries a count from the server; rb_8 has no count checked.
		assertEquals("评论(1)", text(page, R.id.rb_1));
		assertEquals("晒单(1)", text(page, R.id.rb_2));
		assertEquals("经验(0)", text(page, R.id.rb_3));
		assertEquals("爆料(3)", text(page, R.id.rb_4));
		assertEquals("海淘(1)", text(page, R.id.rb_7));
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(page).contains("已下单，凑单很划算"), 10000));
		tab(page, R.id.rb_2, "狗狗的生日蛋糕");
		// Switching tabs replaces the shown list rather than adding to it.
		assertFalse(AppHost.screenText(page).contains("已下单，凑单很划算"));
		tab(page, R.id.rb_3, null);
		assertFalse(AppHost.screenText(page).contains("狗狗的生日蛋糕"));
		tab(page, R.id.rb_4, "多层实木猫爬架");
		// ic_3 shows on the rb_4 tab and is hidden again on rb_1.
		assertEquals(View.VISIBLE, page.findViewById(R.id.ic_3).getVisibility());
		tab(page, R.id.rb_7, "进口无谷狗粮 海外直邮");
		tab(page, R.id.rb_8, "英短蓝猫 幼崽");
		assertFalse(AppHost.screenText(page).contains("多层实木猫爬架"));
		tab(page, R.id.rb_1, "已下单，凑单很划算");
		assertEquals(View.GONE, page.findViewById(R.id.ic_3).getVisibility());
	}

	@Test
	public void theTabBarSticksAtTheTopAndEachTabPullsToRefreshAndPushesToLoadMore() throws Exception {
		AppHost.server();
		AppHost.register("13916160011", "pw1616");
		// The uid is found by mobile in the users table and stays null if no row matches.
		String uid = null;
		for (java.util.Map<String, String> u : AppHost.server().table("users")) {
			if ("13916160011".equals(u.get("mobile"))) {
				uid = u.get("uId");
			}
		}
		// Eleven comments make one more than a page, so the first one written (i == 1), being the
		// oldest, falls to the second page.
		for (int i = 1; i <= 11; i++) {
			AppHost.post("saveCommentInfo", "productId=702&content=" + (i == 1 ? "第一条评论" : "评论" + i) + "&userId=" + uid);
		}
		String bean = new JSONObject(AppHost.post("getUserInfosWithnums", "userId=" + uid)).getJSONObject("bean").toString();
		Information info = new Gson().fromJson(bean, Information.class);
		android.os.Parcel parcel = android.os.Parcel.obtain(); // as Android carries the extra to the screen
		info.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// This round trip proves that userIntegral survives writeToParcel and CREATOR before the
		// Information object is sent as an extra.
		assertEquals(info.getUserIntegral(), Information.CREATOR.createFromParcel(parcel).getUserIntegral());
		Intent open = new Intent().putExtra("otherUserId", uid).putExtra("information", info);
		Tadezhuye page = Robolectric.buildActivity(Tadezhuye.class, open).setup().get();
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(page).contains("评论11"), 10000));
		assertFalse(AppHost.screenText(page).contains("第一条评论")); // ten a page, newest first

		ScrollView scroll = (ScrollView) page.findViewById(R.id.sv_1);
		View bar = page.findViewById(R.id.fl_sticky_view), placeholder = page.findViewById(R.id.placeholder);
		// The pause lets layout run so that placeholder.getTop() holds a real position.
		AppHost.idle(300);
		// The bar's translation is the placeholder's top minus the scroll, held at 0 or more. With
		// a top of 600 it is 600 unscrolled, 300 at scroll 300 and 0 at scroll 800.
		assertEquals(placeholder.getTop(), bar.getTranslationY(), 0.5f);
		scroll.scrollTo(0, placeholder.getTop() / 2);
		assertEquals(placeholder.getTop() - scroll.getScrollY(), bar.getTranslationY(), 0.5f);
		scroll.scrollTo(0, placeholder.getTop() + 200);
		// This checks the content is tall enough to scroll past the placeholder, or the 0 below
		// would prove nothing.
		assertTrue(scroll.getScrollY() > placeholder.getTop());
		assertEquals(0f, bar.getTranslationY(), 0.5f);
		// a drag on the bar that ends in a cancel leaves the next tap on it a tap
		View.OnTouchListener touch = org.robolectric.Shadows.shadowOf(bar).getOnTouchListener();
		long t = SystemClock.uptimeMillis();
		touch.onTouch(bar, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		scroll.scrollTo(0, scroll.getScrollY() - 100);
		touch.onTouch(bar, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
		touch.onTouch(bar, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		touch.onTouch(bar, MotionEvent.obtain(t + 30, t + 30, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// false means the bar's listener does not consume the second tap.
		assertFalse(touch.onTouch(bar, MotionEvent.obtain(t + 30, t + 40, MotionEvent.ACTION_UP, 10, 10, 0)));

		View refresh = page.findViewById(R.id.refreshLayout);
		// scrollTo clamps to the bottom, so the upward drag reads as a push to load more.
		scroll.scrollTo(0, 100000);
		drag(refresh, -400);
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(page).contains("第一条评论"), 10000));

		tab(page, R.id.rb_2, null);
		// The comment tab still holds its second page after a round trip through another tab.
		tab(page, R.id.rb_1, "第一条评论");
		AppHost.post("saveCommentInfo", "productId=702&content=刚写的评论&userId=" + uid);
		scroll.scrollTo(0, 0);
		drag(refresh, 400);
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(page).contains("刚写的评论"), 10000));
		// A refresh starts again from the first page, so the new comment shows and the one from
		// page two is gone.
		assertFalse(AppHost.screenText(page).contains("第一条评论"));
	}
}
