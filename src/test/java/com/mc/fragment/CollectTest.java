/*
 * Tests for the Collect screen. fragmentcollect, in fl_collect, holds fragment_main_viewpager
 * pages; page 0 lists every collected item and page 1 only m02 items. openCollect logs in,
 * collects products on the server, and opens the screen from the "my" tab. A long press starts
 * selection, taps add or remove rows, and the delete button removes the chosen rows at once on
 * screen and later in the server's collects table.
 */
package com.mc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;

import com.mc.AppHost;
import com.mc.activity.Collect;
import com.mc.activity.IndexActivity;
import com.mc.activity.MainActivity;
import com.mc.entrty.Item;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My collects (Collect, from the "my" tab): the collected items by type; long press, select, delete on the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	/** Logs in, collects these products on the server, and opens Collect from the "my" tab. */
	static Collect openCollect(String mobile, String... prodIds) {
		AppHost.server();
		// The uid is read from the preferences of the context login returns.
		String uid = PreferencesUtils.getString(AppHost.login(mobile, "pw1616"), "uid");
		for (String id : prodIds) {
			AppHost.post("saveUsercollect", "productId=" + id + "&userToken=" + uid);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bt_3).performClick();
		AppHost.idle(300);
		// A NullPointerException follows if no Fragment_my has been added.
		Fragment my = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof Fragment_my) {
				my = f;
			}
		}
		my.getView().findViewById(R.id.bt_2).performClick();
		Collect collect = (Collect) AppHost.next(main);
		// fragmentcollect's pages exist only once its fragments list is set.
		assertTrue(AppHost.waitUntil(() -> ((fragmentcollect) collect.getSupportFragmentManager().findFragmentById(R.id.fl_collect)).fragments != null, 15000));
		fragment_main_viewpager all = page(collect, 0);
		// The wait also needs more than three children laid out, so the rows exist as views before
		// the tests press them.
		assertTrue(AppHost.waitUntil(() -> all.items.size() == prodIds.length && list(all).getChildCount() > 3, 15000));
		return collect;
	}

	static fragment_main_viewpager page(Collect collect, int i) {
		return (fragment_main_viewpager) ((fragmentcollect) collect.getSupportFragmentManager().findFragmentById(R.id.fl_collect)).fragments.get(i);
	}

	static ListView list(fragment_main_viewpager page) {
		return (ListView) page.pullToRefreshList.getRefreshableView();
	}

	static List<String> collectIds(String uid) {
		List<String> ids = new ArrayList<String>();
		for (java.util.Map<String, String> c : AppHost.server().table("collects")) {
			if (c.get("userId").equals(uid)) {
				ids.add(c.get("collectId"));
			}
		}
		return ids;
	}

	/** A press held on row i (0-based item) until the list takes it as a long press. */
	static void longPress(ListView lv, int i) {
		// Item i sits at list position i+1, one row after a header, and the child index subtracts
		// the first visible position.
		View row = lv.getChildAt(i + 1 - lv.getFirstVisiblePosition());
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Waiting past the long-press timeout lets the long press fire before ACTION_UP arrives.
		AppHost.idle(ViewConfiguration.getLongPressTimeout() + 300);
		lv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	static void tap(ListView lv, int i) {
		// The position is i+1 and the id is i, the item's index.
		lv.performItemClick(lv.getChildAt(i + 1 - lv.getFirstVisiblePosition()), i + 1, i);
	}

	static List<String> names(List<Item> items) {
		List<String> names = new ArrayList<String>();
		for (Item item : items) {
			names.add(item.getName());
		}
		return names;
	}

	@Test
	public void collectsListByTypeAndALongPressSelectionIsDeletedOnTheServer() {
		// Four products of mixed types, so the m02-only page has fewer items than the full list.
		Collect collect = openCollect("13916160001", "101", "201", "501", "103");
		String uid = PreferencesUtils.getString(collect, "uid");
		fragment_main_viewpager all = page(collect, 0), deals = page(collect, 1);
		assertTrue(AppHost.waitUntil(() -> deals.items.size() > 0, 10000));
		for (Item item : deals.items) {
			assertEquals("m02", item.getAppType());
		}
		assertTrue(deals.items.size() < all.items.size());
		assertTrue(AppHost.screenText(collect).contains(all.items.get(0).getName()));

		ListView lv = list(all);
		// The long press selects item 0 and the tap adds item 2, giving two selected items.
		longPress(lv, 0);
		tap(lv, 2);
		TextView title = (TextView) collect.findViewById(R.id.top);
		assertEquals("已选中 2 项", title.getText().toString());
		List<Item> kept = new ArrayList<Item>(all.items);
		// Index 2 is removed first so that index 0 still names the same item.
		String gone = kept.remove(2).getCollectId() + "," + kept.remove(0).getCollectId();
		collect.findViewById(R.id.iv_delect).performClick();
		// The local list and the title change at once, while the server removal is awaited until
		// two of the four collects remain.
		assertEquals(names(kept), names(all.items));
		assertEquals(collect.getString(R.string.wdsc), title.getText().toString());
		assertTrue(AppHost.waitUntil(() -> collectIds(uid).size() == 2, 10000));
		for (String id : gone.split(",")) {
			assertTrue(!collectIds(uid).contains(id));
		}
	}

	@Test
	public void aTapTogglesTheSelectionAndOutsideSelectionOpensTheTappedItem() {
		Collect collect = openCollect("13916160002", "101", "201", "501");
		fragment_main_viewpager all = page(collect, 0);
		ListView lv = list(all);
		View delete = collect.findViewById(R.id.iv_delect);
		longPress(lv, 1);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// Tapping the only selected row clears the selection, which ends selection mode: the
		// delete button hides and the title returns.
		tap(lv, 1);
		assertEquals(View.INVISIBLE, delete.getVisibility());
		assertEquals(collect.getString(R.string.wdsc), ((TextView) collect.findViewById(R.id.top)).getText().toString());
		assertTrue(all.selectedPositions.isEmpty());
		// Outside selection mode a tap opens IndexActivity with the item as the "value" extra.
		tap(lv, 2);
		Intent opened = shadowOf((Activity) collect).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(all.items.get(2).getProdId(), ((Item) opened.getParcelableExtra("value")).getProdId());
	}

	@Test
	public void deleteTappedWhileAPullDownReloadsTheListDeletesNothing() {
		Collect collect = openCollect("13916160003", "101", "201", "501");
		String uid = PreferencesUtils.getString(collect, "uid");
		fragment_main_viewpager all = page(collect, 0);
		ListView lv = list(all);
		longPress(lv, 2);
		// The selection is made, then a reload starts; a delete tapped during it removes nothing,
		// on screen or on the server.
		all.pullToRefreshList.pull(true);
		collect.findViewById(R.id.iv_delect).performClick();
		assertTrue(AppHost.waitUntil(() -> all.items.size() == 3, 10000));
		assertEquals(3, collectIds(uid).size());
	}
}
