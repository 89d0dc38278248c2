/*
 * Tests for the tips screens. Baoliao lists the user's tips with their review state and loads more
 * on a push. BaoliaoIng takes a pasted link and asks the server for its details. BaoliaoSumbit
 * shows those details, takes price, reason and category, and saves the tip. Tips are seeded with
 * saveShareInfo and reviewed on the server, and what was saved is checked in the server's shares
 * table.
 */
package com.mc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.AppHost;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My tips, and sending a tip (issue 15, jobs 3 and 4). */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

	/**
	 * Rows come back in table order; a row without userId would throw a NullPointerException in
	 * equals.
	 */
	static List<Map<String, String>> sharesOf(String uid) {
		return AppHost.server().table("shares").stream().filter(s -> s.get("userId").equals(uid)).collect(Collectors.toList());
	}

	/**
	 * Titles are read from the adapter's data, in list order, not from the views on screen.
	 */
	static List<String> titles(Baoliao tips) {
		return tips.items.stream().map(com.mc.entrty.BaoliaoItem::getTitle).collect(Collectors.toList());
	}

	@Test
	public void myTipsListTheirStatusPageOnAndOpenTheirLink() throws Exception {
		AppHost.server();
		MainActivity main = PointsTest.myTab("15915000011", 0);
		String uid = PointsTest.uid();
		// Six tips are one more than the five the list first shows, so the push brings the sixth.
		for (int i = 1; i <= 6; i++) {
			AppHost.post("saveShareInfo", "type=1&userToken=" + uid + "&title=tip" + i + "&shareReason=why" + i + "&sourceLink=http://www.a.example/" + i);
		}
		// Indexes 5 and 4 are the last two posted, tip6 and tip5. Review codes "1" and "2" show as
		// the two reviewed states at 202, while tip4 stays unreviewed.
		AppHost.server().reviewShare(sharesOf(uid).get(5).get("shareId"), "1");
		AppHost.server().reviewShare(sharesOf(uid).get(4).get("shareId"), "2");
		Baoliao tips = (Baoliao) PointsTest.open(main, R.id.bt_4);
		assertTrue(AppHost.waitUntil(() -> tips.items.size() == 5, 10000));
		ListView list = tips.refreshListView.getRefreshableView();
		// The pause lets the rows lay out before their text is read.
		AppHost.idle(200);
		String screen = AppHost.screenText(tips);
		// The list is newest first, and each row gives its title, reason and status in that order.
		assertTrue(screen, screen.contains("tip6\nwhy6\n已通过\ntip5\nwhy5\n未通过\ntip4\nwhy4\n未审核"));
		tips.refreshListView.pull(false);
		assertTrue(AppHost.waitUntil(() -> tips.items.size() == 6, 10000));
		assertEquals("tip1", titles(tips).get(5));

		// The first child row holds tip6, so its link opens WebActivity with tip6's sourceLink.
		list.getChildAt(0).findViewById(R.id.tv_url).performClick();
		Intent web = shadowOf(tips).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.a.example/6", web.getStringExtra("url"));
	}

	@Test
	public void aPastedLinkIsFilledInFromTheServerAndTheSubmittedTipIsListed() throws Exception {
		AppHost.server();
		MainActivity main = PointsTest.myTab("15915000012", 0);
		String uid = PointsTest.uid();
		// The link is the goUrl of the first m02 product, so the server has a product to fill the
		// form from.
		JSONObject product = new JSONObject(AppHost.post("getProductByType", "appType=m02&startNum=0&limit=1"))
				.getJSONObject("beans").getJSONArray("beans").getJSONObject(0);
		Baoliao tips = (Baoliao) PointsTest.open(main, R.id.bt_4);
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(tips).contains("您还没有爆料哦"), 10000));
		PointsTest.withText(tips.getWindow().getDecorView(), "我要爆料").performClick();
		BaoliaoIng ing = (BaoliaoIng) AppHost.next(tips);
		ing.urlInput.setText(product.getString("goUrl"));
		// On a good answer BaoliaoIng finishes and starts BaoliaoSumbit, which the next two lines
		// check.
		ing.fetchText.performClick();
		BaoliaoSumbit submit = (BaoliaoSumbit) AppHost.waitNext(ing, 10000);
		assertTrue(ing.isFinishing());
		assertEquals(product.getString("name"), ((EditText) submit.findViewById(R.id.et_title)).getText().toString());
		assertEquals(product.getString("mallName"), ((EditText) submit.findViewById(R.id.et_shopping_name)).getText().toString());
		((EditText) submit.findViewById(R.id.et_price)).setText("59");
		((EditText) submit.findViewById(R.id.et_why)).setText("好价，比平时便宜一半");
		// Categories load in the background, so the picker is opened only once they have come.
		assertTrue(AppHost.waitUntil(() -> !submit.categoryList.isEmpty(), 10000));
		submit.categoryText.performClick();
		// The picker has two levels: entry 1 opens a sub-list, and that list's first entry, read
		// before it is picked, gives the name and the sortId that is saved as productType.
		submit.categoryListView.performItemClick(null, 1, 1);
		String sub = submit.shownCategories.get(0).getName(), subId = submit.shownCategories.get(0).getSortId();
		submit.categoryListView.performItemClick(null, 0, 0);
		assertEquals(sub, submit.categoryText.getText().toString());
		submit.findViewById(R.id.bt_qiandao).performClick();
		assertTrue(AppHost.waitUntil(() -> submit.isFinishing(), 10000));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// This user has no other shares, so the only row is the new tip.
		Map<String, String> kept = sharesOf(uid).get(0);
		assertEquals(product.getString("goUrl"), kept.get("sourceLink"));
		assertEquals(subId, kept.get("productType"));
		// sharePic was never typed; it comes from the fetched product's appMinpic.
		assertEquals(product.getString("appMinpic"), kept.get("sharePic"));
		assertEquals("59", kept.get("price"));
		// The tips list shows the new tip without a manual refresh.
		assertTrue(AppHost.waitUntil(() -> titles(tips).equals(java.util.Arrays.asList(product.optString("name"))), 10000));
		AppHost.idle(200);
		assertTrue(AppHost.screenText(tips).contains("好价，比平时便宜一半\n未审核"));
	}

	@Test
	public void linksAndFieldsTheAppOrTheServerRefuse() throws Exception {
		AppHost.server();
		AppHost.login("15915000013", "pw1234");
		String uid = PointsTest.uid();
		BaoliaoIng ing = org.robolectric.Robolectric.buildActivity(BaoliaoIng.class).setup().get();
		// An empty link is refused before any request is sent.
		ing.fetchText.performClick();
		assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast());
		ing.urlInput.setText("www.a.example/goods/1.html");
		ing.fetchText.performClick();
		assertEquals("请输入正确的商品链接", ShadowToast.getTextOfLatestToast());
		// Text holding an http link passes the local check and goes to the server. The label shows
		// the fetching text until the refusal comes, then returns and is clickable again.
		ing.urlInput.setText("看这个 http://www.a.example/goods/1.html");
		ing.fetchText.performClick();
		assertEquals("获取信息中...", ing.fetchText.getText().toString());
		assertTrue(AppHost.waitUntil(() -> "链接格式不正确".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("获取信息", ing.fetchText.getText().toString());
		assertTrue(ing.fetchText.isClickable());

		// A link the server knows no product for still leads to the form, with a title built from
		// the host.
		ing.urlInput.setText("http://www.a.example/x");
		ing.fetchText.performClick();
		assertTrue(AppHost.waitUntil(() -> org.robolectric.Shadows.shadowOf(ing).peekNextStartedActivity() != null, 10000));
		BaoliaoSumbit submit;
		// Holding the server's lock keeps the category answer from arriving, so the picker opens
		// on an empty list.
		synchronized (AppHost.server()) { // the server answers nothing meanwhile
			submit = (BaoliaoSumbit) AppHost.next(ing);
			submit.categoryText.performClick(); // before the categories have come: an empty list
			assertEquals(0, submit.categoryListView.getCount());
		}
		assertEquals("来自www.a.example的好价", ((TextView) submit.findViewById(R.id.et_title)).getText().toString());
		((EditText) submit.findViewById(R.id.et_price)).setText("9");
		// The reason is checked before the category, and each refusal is only a toast.
		submit.findViewById(R.id.bt_qiandao).performClick();
		assertEquals("推荐理由不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) submit.findViewById(R.id.et_why)).setText("便宜");
		submit.findViewById(R.id.bt_qiandao).performClick();
		assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());
		// The pause lets any stray request land before the test checks that nothing was saved.
		AppHost.idle(500);
		assertEquals(0, sharesOf(uid).size());
	}
}
