/*
 * Checks the categories tab, the malls grid, the search screen (SearchIng) and the result screen
 * (SearchEnd) by comparing what they show with the replies AppHost.post gets for the same queries.
 * Helpers either reach a screen by clicks from MainActivity or build it directly. started reads
 * the intent a screen launched without creating its target, while AppHost.next and waitNext create
 * it. rows, tags and tap read and click views by their text. products reaches the server's private
 * products list by reflection, so one test can add rows and remove them in a finally block.
 */
package com.mc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.AppHost;
import com.mc.entrty.Item;
import com.mc.server.StandInServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Categories, malls, the search screen and its results, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	static MainActivity categories() {
		AppHost.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// bt_2 selects the tab that the category, mall and search-box tests start from. The idle
		// lets it settle.
		main.findViewById(R.id.bt_2).performClick();
		AppHost.idle(200);
		return main;
	}

	static SearchIng searchIng() {
		MainActivity main = categories();
		main.findViewById(R.id.rl_search).performClick();
		// Allows up to 5000 ms, the limit passed to waitNext, for the SearchIng opened by the
		// click.
		return (SearchIng) AppHost.waitNext(main, 5000);
	}

	static SearchIng openSearchIng() {
		AppHost.server();
		// Built directly, skipping MainActivity, for tests that need only the search screen.
		return Robolectric.buildActivity(SearchIng.class).setup().get();
	}

	static SearchEnd searchEnd(String keyword) {
		AppHost.server();
		// The keyword travels in the searchValue extra, the same key started reads. The wait ends
		// once adapter is non-null.
		SearchEnd end = Robolectric.buildActivity(SearchEnd.class, new Intent().putExtra("searchValue", keyword)).setup().get();
		assertTrue(AppHost.waitUntil(() -> end.adapter != null, 10000));
		AppHost.idle(100);
		return end;
	}

	/** Types the keyword and presses the keyboard's search key. */
	static void search(Activity a, String keyword) {
		EditText box = (EditText) a.findViewById(R.id.et_1);
		box.setText(keyword);
		// onEditorAction with IME_ACTION_SEARCH runs the box's editor listener as the keyboard's
		// search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	static List<String> names(String op, String form) throws Exception {
		// Result lists come back nested as beans.beans, each entry carrying a name.
		JSONArray a = new JSONObject(AppHost.post(op, form)).getJSONObject("beans").getJSONArray("beans");
		List<String> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i).getString("name"));
		return l;
	}

	/** The product names the result list shows, in order. */
	static List<String> rows(SearchEnd end) {
		ListView lv = end.resultList.getRefreshableView();
		List<String> l = new ArrayList<>();
		// Builds each row through the adapter's getView instead of reading laid-out children, so
		// rows off screen are read too. The adapter's count includes the header views, hence
		// starting after them.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++)
			l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_name)).getText().toString());
		return l;
	}

	/** The tags' texts of a flow layout. */
	static List<String> tags(Activity a, int id) {
		ViewGroup flow = (ViewGroup) a.findViewById(id);
		List<String> l = new ArrayList<>();
		// Each child of the flow layout must contain a tv_add_2 text view holding its label.
		for (int i = 0; i < flow.getChildCount(); i++) l.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_add_2)).getText().toString());
		return l;
	}

	/** Clicks the clickable view that holds the text view showing this text. */
	static boolean tap(View v, String text) {
		// On a match, walks up from the text view through its parents, clicks the nearest one with
		// a click listener and returns performClick's result. Without such an ancestor, the search
		// goes on through the rest of the tree.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
				if (p.hasOnClickListeners()) return p.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Drops everything up to the last dot of the class name, so com.mc.activity.SearchEnd with
		// extra a5 gives SearchEnd:a5. getNextStartedActivity removes the intent from the queue,
		// so each call sees the next one, and null means nothing was started.
		return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "") + ":" + i.getStringExtra("searchValue");
	}

	@Test
	public void categoriesTabShowsTheServersCategoriesAndASubcategoryOpensItsProducts() throws Exception {
		MainActivity main = categories();
		// Waiting for one subcategory label ensures the category tree has loaded before the other
		// labels are checked.
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(main).contains("狗零食"), 10000));
		String screen = AppHost.screenText(main);
		for (String s : new String[] { "狗狗用品", "狗粮", "狗玩具", "猫咪用品", "猫砂" }) assertTrue(s, screen.contains(s));
		assertTrue(tap(main.getWindow().getDecorView(), "狗零食"));
		SearchEnd end = (SearchEnd) AppHost.waitNext(main, 5000);
		assertTrue(AppHost.waitUntil(() -> end.adapter != null, 10000));
		assertEquals("狗零食", ((EditText) end.findViewById(R.id.et_1)).getText().toString());
		// The expected rows are the server's reply to the product query for this subcategory:
		// first page, 10 per page, order 1. A non-empty reply keeps the comparison meaningful.
		List<String> want = names("getProductsBySort", "minSortId=102&startNum=0&limit=10&order=1");
		assertFalse(want.isEmpty());
		assertEquals(want, rows(end));
	}

	@Test
	public void mallsShowAndAMallOpensItsProducts() throws Exception {
		MainActivity main = categories();
		main.findViewById(R.id.rb_2).performClick();
		// gv_2 exists only once the mall view is shown, so the wait checks for null before
		// counting its two children. gv_1 is then looked up under the same parent.
		assertTrue(AppHost.waitUntil(() -> main.findViewById(R.id.gv_2) != null && ((GridView) main.findViewById(R.id.gv_2)).getChildCount() == 2, 10000));
		GridView abroad = (GridView) main.findViewById(R.id.gv_2), home = (GridView) ((View) abroad.getParent()).findViewById(R.id.gv_1);
		assertEquals(3, home.getChildCount());
		assertTrue(home.isShown() && abroad.isShown());
		abroad.performItemClick(abroad.getChildAt(0), 0, 0);
		SearchEnd end = (SearchEnd) AppHost.waitNext(main, 5000);
		assertTrue(AppHost.waitUntil(() -> end.adapter != null, 10000));
		assertEquals("海外宠物店", ((EditText) end.findViewById(R.id.et_1)).getText().toString());
		// Mall 21 must hold exactly this one product, and the screen must show the same list.
		List<String> want = names("getProductsByMall", "prodMallId=21&startNum=0&limit=10&order=1");
		assertEquals(Arrays.asList("进口无谷狗粮 海外直邮"), want);
		assertEquals(want, rows(end));
	}

	@Test
	public void searchScreenSearchesAKeywordShowsRecentSearchesAndHotWords() throws Exception {
		SearchIng ing = searchIng();
		// hot words: from the server; "change" fetches another batch; a tap searches the word
		List<String> served = new ArrayList<>();
		// The full hot-word list, fetched with a limit of 100, is the pool the shown tags must
		// come from. The screen shows 8 at a time.
		JSONArray all = new JSONObject(AppHost.post("getHotWords", "limit=100")).getJSONObject("datas").getJSONArray("datas");
		for (int i = 0; i < all.length(); i++) served.add(all.getJSONObject(i).getString("name"));
		assertTrue(AppHost.waitUntil(() -> tags(ing, R.id.fl_add_hit).size() == 8, 10000));
		List<String> hot = tags(ing, R.id.fl_add_hit);
		assertTrue(served.containsAll(hot));
		ing.findViewById(R.id.tv_huanyipi).performClick();
		// The change button must bring a different set of 8.
		assertTrue(AppHost.waitUntil(() -> !tags(ing, R.id.fl_add_hit).equals(hot) && tags(ing, R.id.fl_add_hit).size() == 8, 10000));
		String word = tags(ing, R.id.fl_add_hit).get(0);
		assertTrue(tap(ing.findViewById(R.id.fl_add_hit), word));
		// started consumes this intent, so the getNextStartedActivity call below returns the one
		// from the typed search.
		assertEquals("SearchEnd:" + word, started(ing));

		search(ing, "猫砂");
		// After a search the box is emptied, and the keyword becomes the only recent tag.
		assertEquals("", ((EditText) ing.findViewById(R.id.et_1)).getText().toString());
		assertEquals(Arrays.asList("猫砂"), tags(ing, R.id.fl_add));
		Intent intent = shadowOf(ing).getNextStartedActivity();
		SearchEnd end = Robolectric.buildActivity(SearchEnd.class, intent).setup().get();
		assertTrue(AppHost.waitUntil(() -> end.adapter != null, 10000));
		List<String> want = names("queryProduct", "keywords=猫砂&startNum=0&limit=10&order=1");
		// The keyword must match exactly two products, shown in the server's order.
		assertEquals(2, want.size());
		assertEquals(want, rows(end));
	}

	@Test
	public void searchResultsSortPageAndOpenTheTappedProduct() throws Exception {
		List<StandInServer.R> added = new ArrayList<>();
		// Adds 12 products with ids 9810 to 9821. praisenum is i*7 mod 12, and since 7 and 12
		// share no factor the values 0 to 11 each occur once (i=10 gives 10, i=11 gives 5, i=12
		// gives 0), so sorting by it has no ties.
		for (int i = 10; i < 22; i++) {
			StandInServer.R r = new StandInServer.R();
			r.put("prodId", "98" + i);
			r.put("appType", "m01");
			r.put("name", "周年庆礼包" + i);
			r.put("praisenum", String.valueOf(i * 7 % 12));
			r.put("dateTime", "2019-01-" + i + " 08:00");
			added.add(r);
		}
		// The server object is used as the lock while its products list, reached through
		// products(), is changed.
		synchronized (AppHost.server()) {
			products().addAll(added);
		}
		try {
			SearchEnd end = searchEnd("周年庆");
			assertEquals(names("queryProduct", "keywords=周年庆&startNum=0&limit=10&order=1"), rows(end));
			end.findViewById(R.id.tv_2).performClick();
			List<String> hottest = names("queryProduct", "keywords=周年庆&startNum=0&limit=10&order=2");
			assertTrue(AppHost.waitUntil(() -> rows(end).equals(hottest), 10000));
			// The selected sort tab turns orange, and the previous one turns gray.
			assertEquals(end.getResources().getColor(R.color.orangle), ((TextView) end.findViewById(R.id.tv_2)).getCurrentTextColor());
			assertEquals(end.getResources().getColor(R.color.c_666666), ((TextView) end.findViewById(R.id.tv_1)).getCurrentTextColor());
			end.resultList.pull(false);
			List<String> two = new ArrayList<>(hottest);
			// startNum is a page index, not an offset. Page 0 gives 10 of the 12 added products
			// and startNum=1 the other 2, so the list holds 12 rows after pulling up.
			two.addAll(names("queryProduct", "keywords=周年庆&startNum=1&limit=10&order=2"));
			assertEquals(12, two.size());
			assertTrue(AppHost.waitUntil(() -> rows(end).equals(two), 10000));

			ListView lv = end.resultList.getRefreshableView();
			// The position counts the header views, so this is the second product. The clicked
			// child is found by subtracting the first visible position.
			int position = lv.getHeaderViewsCount() + 1;
			lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
			// peek leaves the intent queued, so AppHost.next can still create IndexActivity from
			// it.
			Intent open = shadowOf(end).peekNextStartedActivity();
			assertEquals(two.get(1), ((Item) open.getParcelableExtra("value")).getName());
			assertEquals("m01", open.getStringExtra("type"));
			IndexActivity details = (IndexActivity) AppHost.next(end);
			assertTrue(AppHost.waitUntil(() -> AppHost.screenText(details).contains(two.get(1)), 10000));
		} finally {
			// Removing the added rows in finally keeps them out of the server's products after
			// this test, whether it passed or failed.
			synchronized (AppHost.server()) {
				products().removeAll(added);
			}
		}
	}

	@Test
	public void anEmptyKeywordIsRefusedAndNoResultSaysSo() throws Exception {
		SearchIng ing = openSearchIng();
		// An empty keyword gets a toast, starts nothing and adds no recent tag.
		search(ing, "");
		assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ing).getNextStartedActivity());
		assertTrue(tags(ing, R.id.fl_add).isEmpty());

		// A keyword that matches nothing gives an empty list and the empty notice. A new search
		// from the result screen then refills the list and removes the notice.
		SearchEnd end = searchEnd("没有这种东西");
		assertTrue(rows(end).isEmpty());
		assertTrue(AppHost.screenText(end).contains("暂无内容"));
		ShadowToast.reset();
		search(end, "");
		assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());
		search(end, "猫爬架");
		List<String> want = names("queryProduct", "keywords=猫爬架&startNum=0&limit=10&order=1");
		assertTrue(AppHost.waitUntil(() -> rows(end).equals(want), 10000));
		assertFalse(AppHost.screenText(end).contains("暂无内容"));
	}

	@Test
	public void recentSearchesKeepTheLastSixOnceEachAcrossVisitsUntilCleared() throws Exception {
		SearchIng ing = openSearchIng();
		// Trace: in first-seen order the keywords are a1 to a7, and a repeat keeps its first
		// place. Seven distinct keywords exceed six, so the oldest, a1, drops, leaving a2 to a7.
		for (String k : new String[] { "a1", "a2", "a3", "a2", "a4", "a5", "a6", "a7", "a4" }) search(ing, k);
		List<String> six = Arrays.asList("a2", "a3", "a4", "a5", "a6", "a7");
		assertEquals(six, tags(ing, R.id.fl_add));
		// A newly built SearchIng shows the same six, so the list outlives the screen.
		SearchIng again = openSearchIng();
		assertEquals(six, tags(again, R.id.fl_add));
		assertTrue(tap(again.findViewById(R.id.fl_add), "a5"));
		assertEquals("SearchEnd:a5", started(again));
		// Clearing empties the tags on screen. A later search starts a new list, and after a
		// second clear a new screen shows nothing.
		again.findViewById(R.id.tv_clear).performClick();
		assertTrue(tags(again, R.id.fl_add).isEmpty());
		search(again, "b1");
		assertEquals(Arrays.asList("b1"), tags(again, R.id.fl_add));
		again.findViewById(R.id.tv_clear).performClick();
		assertTrue(tags(openSearchIng(), R.id.fl_add).isEmpty());
	}

	@Test
	public void mostCommentedTabThenPagingPastTheEndKeepsTheListAndPullingDownStartsAgain() throws Exception {
		SearchEnd end = searchEnd("猫");
		assertEquals(names("queryProduct", "keywords=猫&startNum=0&limit=10&order=1"), rows(end));
		// tv_3 selects order 3 and reloads from page 0.
		end.findViewById(R.id.tv_3).performClick();
		List<String> first = names("queryProduct", "keywords=猫&startNum=0&limit=10&order=3");
		assertTrue(AppHost.waitUntil(() -> rows(end).equals(first), 10000));
		// Here the first page holds every match, so pulling up for another page leaves the list
		// unchanged. Pulling down reloads from page 0, which pageIndex confirms.
		end.resultList.pull(false);
		AppHost.idle(1500);
		assertEquals(first, rows(end));
		end.resultList.pull(true);
		AppHost.idle(1500);
		assertEquals(first, rows(end));
		assertEquals(0, end.pageIndex);
	}

	@SuppressWarnings("unchecked")
	static List<StandInServer.R> products() throws Exception {
		// Reads the private db field, a map from table name to its rows, and returns the products
		// list itself, so changes made to it are seen by the server.
		Field db = StandInServer.class.getDeclaredField("db");
		db.setAccessible(true);
		return ((Map<String, List<StandInServer.R>>) db.get(AppHost.server())).get("products");
	}
}
