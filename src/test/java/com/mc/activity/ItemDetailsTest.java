/*
 * Opens IndexActivity the way the home list does, with an Item parsed by JsonTo from the server's
 * own reply. It checks each kind of item, then voting, collecting, sharing and openings from a
 * push. Helpers read the server back: rows fetches list replies, votes counts rows of the votes
 * table, and item fetches a product again to see its counts change. Because item sends the saved
 * uid as userToken, per-user fields such as usercollectnum belong to whoever AppHost.login logged
 * in. Screen changes are read from the shadow's next started intent or through AppHost.next.
 */
package com.mc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.jpush.android.api.JPushInterface;
import cn.trinea.android.common.util.PreferencesUtils;

import com.mc.AppHost;
import com.mc.entrty.Item;
import com.mc.util.JsonTo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Item details (IndexActivity) for each kind of item; votes, collects, shares there; opening one from a push. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailsTest {

	static String uid() {
		// Null when nobody is logged in; item relies on that.
		return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "uid");
	}

	/** The product as the server gives it to the current user, read by the app's own parser. */
	static Item item(String prodId) {
		// Adds userToken only when a uid is saved, so a logged-out fetch sends no token.
		return JsonTo.getItemForYaoyiyao(AppHost.post("getProductByNodeId", "prodId=" + prodId + (uid() == null ? "" : "&userToken=" + uid())));
	}

	/** Opens the details as the home list does when its row is tapped. */
	static IndexActivity open(Item item, int adTothis) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("value", item);
		// adTothis is put only when non-zero; the cheap-of-the-day case below passes 1.
		if (adTothis != 0) intent.putExtra("adTothis", adTothis);
		IndexActivity a = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
		// Idles 300 ms after setup so the screen's early work can run before the checks.
		AppHost.idle(300);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static JSONArray rows(String op, String form) throws Exception {
		JSONObject o = new JSONObject(AppHost.post(op, form));
		// List replies come in one of two shapes, rows.rows or beans.beans; any other shape throws
		// a JSONException.
		return o.has("rows") ? o.getJSONObject("rows").getJSONArray("rows") : o.getJSONObject("beans").getJSONArray("beans");
	}

	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static int drawable(ImageView v) {
		// Returns the resource id the drawable was made from, or -1 when it was not made from a
		// resource, as with a downloaded bitmap.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailsShowEachKindOfItem() throws Exception {
		AppHost.server();
		// An item of a category: its picture, texts, HTML detail, hot comments, the category's other items; go shopping.
		Item food = item("101");
		IndexActivity a = open(food, 0);
		ListView hot = (ListView) a.findViewById(R.id.ll_hit_comment);
		JSONArray comments = rows("getHotCommentByProduct", "productId=101&pageIndex=1&pageSize=10");
		// The hot comments and the related list appear only after their replies, so the test waits
		// for both before counting.
		assertTrue(AppHost.waitUntil(() -> hot.getAdapter() != null && a.findViewById(R.id.ll_cainixihuan) != null, 10000));
		assertEquals(comments.length(), hot.getAdapter().getCount());
		assertTrue(AppHost.screenText(a).contains(comments.getJSONObject(0).getString("content")));
		assertEquals(List.of("精选详情", "精选", food.getDateTime(), food.getName(), food.getDesc()),
				List.of(text(a, R.id.top), text(a, R.id.tv_type), text(a, R.id.tv_time), text(a, R.id.tv_name_1), text(a, R.id.tv_desc_1)));
		WebView web = (WebView) a.findViewById(R.id.tv_prod_detail);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(food.getProdDetail()));
		ListView related = (ListView) a.findViewById(R.id.ll_cainixihuan);
		JSONArray sameSort = rows("getProductsBySort", "minSortId=" + food.getAppSort() + "&order=4&startNum=0&limit=10");
		// The related list is the category's first 10 less the item itself, hence the length minus
		// one; the loop checks that 101 is not among them.
		assertEquals(sameSort.length() - 1, related.getAdapter().getCount());
		for (int i = 0; i < related.getAdapter().getCount(); i++) assertNotEquals("101", ((Item) related.getAdapter().getItem(i)).getProdId());
		// The image loader's memory-cache keys begin with the URI and an underscore, so a key with
		// this prefix means the picture was loaded.
		assertTrue(AppHost.waitUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(food.getAppPic() + "_")), 10000));
		a.findViewById(R.id.bt_go_shopping).performClick();
		Activity shop = AppHost.next(a);
		assertTrue(shop instanceof WebActivity);
		assertEquals(food.getGoUrl(), shadowOf((WebView) shop.findViewById(R.id.wv)).getLastLoadedUrl());

		// A cheap-of-the-day item lists the other cheap items; "show" opens one, a row opens its shop page.
		IndexActivity cheap = open(item("1001"), 1);
		ListView baicai = (ListView) cheap.findViewById(R.id.ll_index_baicai);
		assertTrue(AppHost.waitUntil(() -> baicai.getAdapter() != null, 10000));
		assertEquals(View.VISIBLE, baicai.getVisibility());
		JSONArray others = rows("getCheapProductList", "startNum=0&limit=10");
		// The cheap list likewise leaves out the opened item.
		assertEquals(others.length() - 1, baicai.getAdapter().getCount());
		Item second = (Item) baicai.getAdapter().getItem(1);
		// Builds the row for position 1 straight from the adapter. Its show label must open that
		// item's details, and an item click must open its go URL.
		View row = baicai.getAdapter().getView(1, null, baicai);
		assertEquals(second.getName(), ((TextView) row.findViewById(R.id.tv_item_index_day_baicai_title)).getText().toString());
		row.findViewById(R.id.tv_item_indext_day_baicai_show).performClick();
		Intent show = shadowOf(cheap).getNextStartedActivity();
		assertEquals(second.getProdId(), ((Item) show.getParcelableExtra("value")).getProdId());
		baicai.performItemClick(row, 1, 1);
		assertEquals(second.getGoUrl(), shadowOf(cheap).getNextStartedActivity().getStringExtra("url"));

		// A show-off has no shop button but its writer's card; tapping the writer opens the writer's page.
		Item show2 = item("501");
		IndexActivity off = open(show2, 0);
		assertEquals(View.GONE, off.findViewById(R.id.bt_go_shopping).getVisibility());
		// The writer's name comes with a later reply, hence the wait.
		assertTrue(AppHost.waitUntil(() -> text(off, R.id.tv_writer_name).equals("喵星人铲屎官"), 10000));
		assertTrue(off.findViewById(R.id.ic_writer).isShown());
		off.findViewById(R.id.iv_writer_head).performClick();
		Activity writer = AppHost.next(off);
		assertTrue(writer instanceof Tadezhuye);
		assertEquals(show2.getUserId(), writer.getIntent().getStringExtra("otherUserId"));
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(writer).contains("喵星人铲屎官"), 10000));

		// A news item's button goes back.
		IndexActivity news = open(item("701"), 0);
		assertEquals("资讯中心", text(news, R.id.bt_go_shopping));
		news.findViewById(R.id.bt_go_shopping).performClick();
		assertTrue(news.isFinishing());
	}

	@Test
	public void aPictureInTheDetailOpensZoomedAndDragged() throws Exception {
		AppHost.server();
		Item food = item("102");
		IndexActivity a = open(food, 0);
		WebView web = (WebView) a.findViewById(R.id.tv_prod_detail);
		// Calls the page-finished callback directly; the progress dialog must be closed
		// afterwards.
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
		assertFalse(a.progressDialog.isShowing());
		// Takes the src of the detail's last <img>, since the leading .* is greedy; with no <img>,
		// replaceAll would return the whole HTML unchanged.
		String src = food.getProdDetail().replaceAll("(?s).*<img src=\"([^\"]+)\".*", "$1");
		((IndexActivity.JsImageBridge) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(src);
		// openImage on the bridge registered as imagelistner must start ShowWebviewActivity with
		// the src in its "image" extra.
		ShowWebviewActivity big = (ShowWebviewActivity) AppHost.next(a);
		ImageView image = (ImageView) big.findViewById(R.id.show_webimage_imageview);
		// Waits for a drawable that is a bitmap not made from a resource, that is the downloaded
		// picture.
		assertTrue(AppHost.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && drawable(image) == -1, 10000));
		assertEquals(src, big.getIntent().getStringExtra("image"));
		// fit is the x scale the image starts at, before any gesture.
		float fit = matrix(image)[Matrix.MSCALE_X];
		long t = SystemClock.uptimeMillis();
		touch(image, t, MotionEvent.ACTION_DOWN, 60, 200);
		// A second finger goes down; pointer index 1 is shifted into the action's index bits.
		touch(image, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 200, 260, 200);
		// The fingers start 200 px apart and each moves 10 px outward per step for 5 steps, ending
		// 300 px apart, a 1.5x spread. The assert below asks only for more than 1.2x the start
		// scale.
		for (int i = 1; i <= 5; i++) touch(image, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 60 - 10 * i, 200, 260 + 10 * i, 200);
		touch(image, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 200, 310, 200);
		touch(image, t + 210, MotionEvent.ACTION_UP, 10, 200);
		float zoomed = matrix(image)[Matrix.MSCALE_X], x = matrix(image)[Matrix.MTRANS_X];
		assertTrue(zoomed + " > " + fit, zoomed > fit * 1.2f);
		t += 1000;
		// A one-finger drag from x 100 to 140 must shift the image by 40 px, within 0.5 px.
		touch(image, t, MotionEvent.ACTION_DOWN, 100, 200);
		touch(image, t + 20, MotionEvent.ACTION_MOVE, 120, 200);
		touch(image, t + 40, MotionEvent.ACTION_MOVE, 140, 200);
		touch(image, t + 60, MotionEvent.ACTION_UP, 140, 200);
		assertEquals(x + 40, matrix(image)[Matrix.MTRANS_X], 0.5f);
	}

	static float[] matrix(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m;
	}

	/** A touch event with one or two fingers, at view coordinates. */
	static void touch(View v, long time, int action, float... xy) {
		// Takes two floats per finger: (x, y) makes one pointer and (x1, y1, x2, y2) two, with ids
		// 0 and 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		MotionEvent e = MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		v.dispatchTouchEvent(e);
		// The event came from obtain, so it is recycled after dispatch.
		e.recycle();
	}

	static long votes(String prodId, String type) {
		// Counts this user's votes of one type on one product; the tests use type "2" after a love
		// and "21" for not worth.
		return AppHost.server().table("votes").stream().filter(v -> v.get("objectId").equals(prodId) && v.get("userId").equals(uid()) && v.get("type").equals(type)).count();
	}

	static int plus1(String n) {
		return Integer.parseInt(n) + 1;
	}

	@Test
	public void aLoggedInUserLovesOrFindsNotWorthAnItemOnceAndTheCountsChange() {
		AppHost.server();
		AppHost.login("13900100001", "abc123");
		Item toy = item("102");
		// The count expected after one love is the server's count plus one; for example, "7" gives
		// "8".
		String loves = "" + plus1(toy.getPraisenum());
		IndexActivity a = open(toy, 0);
		assertTrue(AppHost.waitUntil(() -> a.networkOk, 10000));
		a.findViewById(R.id.ll_b_1).performClick();
		// ll_b_1 opens the vote popup; the count must not change before a choice is made.
		assertTrue(a.hintPopup.isShowing());
		assertEquals(toy.getPraisenum(), a.loveCountText.getText().toString());
		a.loveLayout.performClick();
		assertTrue(AppHost.waitUntil(() -> !a.hintPopup.isShowing(), 10000));
		assertEquals(loves, a.loveCountText.getText().toString());
		assertEquals(R.drawable.love_c, drawable((ImageView) a.findViewById(R.id.iv_love)));
		assertEquals(1, votes("102", "2"));
		// The server's count must now match the one on screen.
		assertEquals(loves, item("102").getPraisenum());
		// a second vote on the same screen is refused
		a.findViewById(R.id.ll_b_1).performClick();
		assertEquals("已评价", a.loveText.getText().toString());
		a.hateLayout.performClick();
		assertEquals("您已经评价过了", ShadowToast.getTextOfLatestToast());
		// No not-worth vote was stored for the item already loved.
		assertEquals(0, votes("102", "21"));

		// not worth, on another item
		Item deal = item("202");
		String loves2 = deal.getPraisenum(), notWorth = "" + plus1(deal.getNotworthnum());
		IndexActivity b = open(deal, 0);
		assertTrue(AppHost.waitUntil(() -> b.networkOk, 10000));
		b.findViewById(R.id.ll_b_1).performClick();
		b.hateLayout.performClick();
		assertTrue(AppHost.waitUntil(() -> !b.hintPopup.isShowing(), 10000));
		assertEquals(notWorth, b.hateCountText.getText().toString());
		// A not-worth vote leaves the love count as it was.
		assertEquals(loves2, item("202").getPraisenum());
		assertEquals(notWorth, item("202").getNotworthnum());

		// reopened, the screen knows the vote and refuses another
		IndexActivity again = open(item("102"), 0);
		// praiseState 1 shows that the reopened screen learned of the earlier love.
		assertTrue(AppHost.waitUntil(() -> again.networkOk && again.praiseState == 1, 10000));
		assertEquals(R.drawable.love_c, drawable((ImageView) again.findViewById(R.id.iv_love)));
		again.findViewById(R.id.ll_b_1).performClick();
		again.loveLayout.performClick();
		assertEquals("您已经评价过了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, votes("102", "2"));
	}

	@Test
	public void loggedOutVotingOrCollectingOpensLogin() {
		AppHost.server();
		IndexActivity a = open(item("103"), 0);
		a.findViewById(R.id.ll_b_1).performClick();
		assertEquals(LoginIng.class.getName(), started(a));
		for (int i = 0; i < 2; i++) { // and again: the button stays live
			a.findViewById(R.id.ll_b_2).performClick();
			assertEquals(LoginIng.class.getName(), started(a));
		}
	}

	@Test
	public void aLoggedInUserCollectsAndUncollectsAnItem() {
		AppHost.server();
		AppHost.login("13900100002", "abc123");
		Item bed = item("104");
		int n = Integer.parseInt(bed.getCollectnum());
		IndexActivity a = open(bed, 0);
		ImageView icon = (ImageView) a.findViewById(R.id.iv_collect);
		// collect_c2 shows before collecting and collect_c after.
		assertEquals(R.drawable.collect_c2, drawable(icon));
		a.findViewById(R.id.ll_b_2).performClick();
		assertTrue(AppHost.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(R.drawable.collect_c, drawable(icon));
		assertEquals("" + (n + 1), text(a, R.id.tv_collect_count));
		// usercollectnum is per user: "1" once this user has collected the item, "0" after
		// uncollecting.
		assertEquals("1", item("104").getUsercollectnum());

		IndexActivity b = open(item("104"), 0);
		ImageView icon2 = (ImageView) b.findViewById(R.id.iv_collect);
		assertEquals(R.drawable.collect_c, drawable(icon2));
		b.findViewById(R.id.ll_b_2).performClick();
		assertTrue(AppHost.waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(R.drawable.collect_c2, drawable(icon2));
		assertEquals("" + n, text(b, R.id.tv_collect_count));
		assertEquals("0", item("104").getUsercollectnum());

		Item noCount = item("203"); // an item whose collect count is missing counts from 0
		noCount.setCollectnum(null);
		IndexActivity c = open(noCount, 0);
		c.findViewById(R.id.ll_b_2).performClick();
		// Read right after the click, without waiting, and a missing count must still give "1".
		assertEquals("1", text(c, R.id.tv_collect_count));
	}

	@Test
	public void sharingAnItemReportsTheResult() {
		AppHost.server();
		IndexActivity a = open(item("201"), 0);
		a.findViewById(R.id.ll_b_3).performClick();
		AppHost.idle(200);
		// Both toasts are checked: the start toast among all shown, and the result as the latest
		// one.
		assertTrue(ShadowToast.showedToast("开始分享"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPushNamingAProductOpensItsDetailsAndBackReturnsToTheMainScreen() {
		AppHost.server();
		// The push extra names a product under productID; the splash must open that product's
		// details and finish.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), JPushActivity.class).putExtra(JPushInterface.EXTRA_EXTRA, "{\"productID\":\"601\"}");
		JPushActivity splash = Robolectric.buildActivity(JPushActivity.class, push).setup().get();
		Activity details = AppHost.waitNext(splash, 10000);
		assertTrue(details instanceof IndexActivity);
		assertTrue(splash.isFinishing());
		assertEquals(item("601").getName(), text(details, R.id.tv_name_1));
		assertEquals("经验详情", text(details, R.id.top));
		// Back from details opened by a push must start MainActivity and finish the details.
		details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), started(details));
		assertTrue(details.isFinishing());
	}

	@Test
	public void aPushWithoutAProductOpensTheMainScreen() {
		AppHost.server();
		Intent push = new Intent(RuntimeEnvironment.getApplication(), JPushActivity.class).putExtra(JPushInterface.EXTRA_EXTRA, "{\"title\":\"hi\"}");
		JPushActivity splash = Robolectric.buildActivity(JPushActivity.class, push).setup().get();
		// An extra without productID must start MainActivity at once, with no wait, and finish the
		// splash.
		assertEquals(MainActivity.class.getName(), started(splash));
		assertTrue(splash.isFinishing());
	}
}
