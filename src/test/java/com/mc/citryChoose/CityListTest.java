/*
 * Tests for Activity01, the city chooser. Page four of the home tab opens it for a result, and it
 * returns result code 17 with a "cityName" extra, both when a city is picked and when back is
 * pressed. The tests check the pinyin order behind HEADER_COUNT leading rows, the index bar jump,
 * search by name or initials in either case, and the "cityHistory" preference built from picks.
 * The helpers read only the rows laid out on screen.
 */
package com.mc.citryChoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.AppHost;
import com.mc.activity.MainActivity;
import com.mc.fragment.fragmentMain;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The city list (Activity01): pinyin order with an index bar, hot and recent cities, search; the choice goes back. */
@RunWith(RobolectricTestRunner.class)
public class CityListTest {

	static Activity01 open() {
		// setup() runs the create-to-resume steps, and the pause lets the list fill.
		Activity01 a = Robolectric.buildActivity(Activity01.class).setup().get();
		AppHost.idle(200);
		return a;
	}

	static void type(Activity01 a, String text) {
		((EditText) a.findViewById(R.id.et_1)).setText(text);
	}

	/**
	 * Only laid-out children are read, so rows scrolled off screen are missing.
	 */
	static List<String> shown(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
		}
		return names;
	}

	static void pick(ListView list, int row) {
		// The adapter position becomes a child index by subtracting the first visible position, so
		// the row must be on screen or the view passed is null.
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
	}

	/**
	 * Rows 1 and 2 each hold a GridView of cities; the cell is found by its text, and the test
	 * fails if it is absent.
	 */
	static void pickInGrid(Activity01 a, int row, String city) {
		GridView grid = (GridView) a.cityListView.getChildAt(row).findViewById(R.id.gv_city);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (city.equals(((TextView) grid.getChildAt(i)).getText().toString())) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError(city + " not in row " + row);
	}

	/**
	 * The same three checks hold whether the screen closed on a pick or on back.
	 */
	static String chosen(Activity01 a) {
		ShadowActivity s = shadowOf(a);
		assertTrue(a.isFinishing());
		assertEquals(17, s.getResultCode());
		return s.getResultIntent().getStringExtra("cityName");
	}

	@Test
	public void theCityLabelOpensTheListACityFoundByInitialsGoesBackIntoItAndBackKeepsIt() {
		AppHost.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		fragmentMain home = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof fragmentMain) {
				home = (fragmentMain) f;
			}
		}
		fragmentMain h = home;
		// Page four's view is created later than the activity, so the test waits for
		// fragments.get(3) to have one.
		assertTrue(AppHost.waitUntil(() -> h.fragments != null && h.fragments.get(3).getView() != null, 15000));
		TextView label = (TextView) h.fragments.get(3).getView().findViewById(R.id.tv_quyu_1);
		label.performClick();
		// peek keeps the request so it can be given back with receiveResult, since the shadow
		// delivers no result on its own.
		Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
		Activity01 cities = (Activity01) AppHost.next(main);
		AppHost.idle(200);

		assertEquals("上海", ((TextView) cities.cityListView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		type(cities, "nj");
		ListView results = (ListView) cities.searchResultView;
		AppHost.idle(200);
		assertEquals(View.GONE, cities.findViewById(R.id.lv_city).getVisibility());
		assertEquals(List.of("南京"), shown(results));
		pick(results, 0);
		assertEquals("南京", chosen(cities));
		// Delivering code 17 with the result intent makes main write the city into the label.
		shadowOf(main).receiveResult(asked, 17, shadowOf(cities).getResultIntent());
		assertEquals("南京", label.getText().toString());

		// Back chooses nothing: the label keeps the city.
		label.performClick();
		asked = shadowOf(main).peekNextStartedActivityForResult().intent;
		Activity01 back = (Activity01) AppHost.next(main);
		AppHost.idle(200);
		back.onBackPressed();
		assertEquals("南京", chosen(back));
		shadowOf(main).receiveResult(asked, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
		assertEquals("南京", label.getText().toString());

		Activity01 again = open();
		// The first row now shows the last chosen city.
		assertEquals("南京", ((TextView) again.cityListView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		pickInGrid(again, 1, "南京");
		assertEquals("南京", chosen(again));
		Activity01 third = open();
		pickInGrid(third, 2, "杭州");
		assertEquals("杭州", chosen(third));
		// History is newest first with a comma after each name. Nanjing was picked twice, once by
		// search and once from the grid, yet appears once, and back added nothing.
		assertEquals("杭州,南京,", cn.trinea.android.common.util.PreferencesUtils.getString(third, "cityHistory"));
	}

	@Test
	public void theListIsInPinyinOrderTheIndexBarJumpsToALetterAndSearchFindsByNameOrInitials() {
		Activity01 a = open();
		// The rows after HEADER_COUNT must be in non-decreasing pinyin order.
		List<CityItem> all = a.cityRows.subList(Activity01.HEADER_COUNT, a.cityRows.size());
		for (int i = 1; i < all.size(); i++) {
			assertTrue(all.get(i - 1).getPinyin().compareTo(all.get(i).getPinyin()) <= 0);
		}
		ListView list = a.cityListView;
		pick(list, Activity01.HEADER_COUNT);
		assertEquals(all.get(0).getName(), chosen(a));

		a = open();
		IndexBar bar = (IndexBar) a.findViewById(R.id.index_bar);
		List<Character> letters = new ArrayList<Character>();
		// The letters are the distinct upper-cased first pinyin letters, in list order.
		for (CityItem c : a.cityRows.subList(Activity01.HEADER_COUNT, a.cityRows.size())) {
			char l = Character.toUpperCase(c.getPinyin().charAt(0));
			if (!letters.contains(l)) {
				letters.add(l);
			}
		}
		int w = letters.indexOf('H');
		// This aims at the middle of H's band. With 20 letters, a 400 px bar and H at index 6, y =
		// 400 × 6.5 / 20 = 130.
		float y = bar.getHeight() * (w + 0.5f) / letters.size();
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		AppHost.idle(200);
		// ACTION_DOWN alone scrolls the list so that positionOf('H') is the first visible row.
		assertEquals(a.positionOf('H'), a.cityListView.getFirstVisiblePosition());
		assertTrue(shown(a.cityListView).contains("杭州"));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));

		type(a, "深");
		AppHost.idle(200);
		assertEquals(List.of("深圳"), shown((ListView) a.searchResultView));
		type(a, "SZ");
		AppHost.idle(200);
		// "SZ" matches two cities by initials, and the lower-case "cq" and "nj" also match, so
		// case does not matter.
		assertEquals(List.of("深圳", "苏州"), shown((ListView) a.searchResultView));
		type(a, "cq");
		AppHost.idle(200);
		assertEquals(List.of("重庆"), shown((ListView) a.searchResultView));
		type(a, "巴黎");
		AppHost.idle(200);
		assertEquals(View.VISIBLE, a.noResultView.getVisibility());
		assertEquals(View.GONE, a.searchResultView.getVisibility());
		// Emptying the box brings the full list back and hides the no-result view.
		type(a, "");
		assertEquals(View.VISIBLE, a.cityListView.getVisibility());
		assertEquals(View.GONE, a.noResultView.getVisibility());
	}
}
