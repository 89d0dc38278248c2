package com.mc.fragment;

import static com.mc.activity.CommentDetailsTest.comment;
import static com.mc.activity.CommentDetailsTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.RequestQueue;
import com.mc.AppHost;
import com.mc.activity.IndexActivity;
import com.mc.activity.LoginIng;
import com.mc.activity.MainActivity;
import com.mc.activity.Message;
import com.mc.activity.myComment;
import com.mc.httpUtil.MyVolloy;
import com.mc.server.StandInServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab's comments, messages and red dots. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentsMessagesTest {

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type, int index) {
		int i = 0;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && i++ == index) {
				return (T) f;
			}
		}
		return null;
	}

	/** A button of the main screen's tab bar (the "my" tab has buttons of the same ids). */
	static View tab(MainActivity main, int id) {
		ViewGroup root = (ViewGroup) main.findViewById(R.id.fm_1).getParent();
		return root.getChildAt(root.getChildCount() - 1).findViewById(id);
	}

	/** The main screen with its "my" tab open. */
	static Fragment_my myTab(MainActivity main) {
		tab(main, R.id.bt_3).performClick();
		AppHost.waitUntil(() -> fragment(main, Fragment_my.class, 0) != null, 5000);
		return fragment(main, Fragment_my.class, 0);
	}

	static Map<String, String> row(String table, String key, String value) {
		for (Map<String, String> r : AppHost.server().table(table)) {
			if (value.equals(r.get(key))) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void myCommentsListRepliesToMeAndMineTakeAReplyOpenTheProductAndMarkRepliesRead() throws Exception {
		AppHost.server();
		String me = uid("13911000011"), other = uid("13911000012");
		String mine = comment(me, "我的评论", "0");
		String reply = comment(other, "回你一句", mine);
		AppHost.login("13911000011", "pw1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		myTab(main).getView().findViewById(R.id.bt_1).performClick();
		FragmentActivity page = (FragmentActivity) AppHost.next(main);

		Fragment_comment toMe = fragment(page, Fragment_comment.class, 0);
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(page).contains("回你一句"), 10000));
		assertTrue(AppHost.waitUntil(() -> "1".equals(row("comments", "commentId", reply).get("hasread")), 5000));

		ListView list = toMe.listView.getRefreshableView();
		list.performItemClick(list.getChildAt(1), 1, 0);
		toMe.popupWindow.getContentView().findViewById(R.id.tv_pop_1).performClick();
		toMe.inputEdit.append("谢谢");
		toMe.rootView.findViewById(R.id.iv_send).performClick();
		assertTrue(AppHost.waitUntil(() -> row("comments", "parentId", reply) != null, 10000));
		assertEquals(me, row("comments", "parentId", reply).get("userId"));
		assertTrue(row("comments", "parentId", reply).get("content").endsWith("谢谢"));
		AppHost.idle(1500);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());

		page.findViewById(R.id.rb_2).performClick();
		assertTrue(AppHost.waitUntil(() -> fragment(page, Fragment_comment.class, 1) != null
				&& fragment(page, Fragment_comment.class, 1).comments.size() == 2, 10000));
		Fragment_comment mineTab = fragment(page, Fragment_comment.class, 1);
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(page).contains("我的评论"), 5000));
		ListView mineList = mineTab.listView.getRefreshableView();
		mineList.getChildAt(2).findViewById(R.id.tv_original).performClick();
		Activity index = AppHost.waitNext(page, 10000);
		assertTrue(index instanceof IndexActivity);
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(index).contains("夏天给狗狗洗澡"), 5000));

		FragmentActivity again = Robolectric.buildActivity(myComment.class).setup().get();
		again.onBackPressed(); // Back right after opening closes the screen
		assertTrue(again.isFinishing());
	}

	static boolean shown(Fragment_my my, int id) {
		return my.getView().findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void messagesListSystemAndPersonalMessagesAndMarkThemRead() throws Exception {
		AppHost.server();
		String me = uid("13911000021");
		AppHost.login("13911000021", "pw1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		myTab(main).getView().findViewById(R.id.bt_6).performClick();
		FragmentActivity page = (FragmentActivity) AppHost.next(main);
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(page).contains("欢迎来到宠物优惠社区"), 10000));
		assertTrue(AppHost.waitUntil(() -> unread(me, "1").equals("0"), 5000));
		assertEquals("1", unread(me, "2"));
		page.findViewById(R.id.rb_2).performClick();
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(page).contains("注册成功，欢迎你"), 10000));
		assertTrue(AppHost.waitUntil(() -> unread(me, "2").equals("0"), 5000));
	}

	/** newNumber of the server's message list of this type for this user. */
	static String unread(String user, String type) {
		try {
			return new JSONObject(AppHost.post("getUserSystemMsg", "userToken=" + user + "&msgType=" + type))
					.getJSONObject("beans").getString("newNumber");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** True once every request of the app's queue has had its reply delivered. */
	static boolean answered() {
		try {
			Field queue = MyVolloy.class.getDeclaredField("requestQueue"), current = RequestQueue.class.getDeclaredField("mCurrentRequests");
			queue.setAccessible(true);
			current.setAccessible(true);
			Set<?> requests = (Set<?>) current.get(queue.get(null));
			synchronized (requests) {
				return requests.isEmpty();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Leaves the "my" tab and opens it again, once its requests are answered. */
	static void reopen(MainActivity main) {
		tab(main, R.id.bt_1).performClick();
		myTab(main);
		assertTrue(AppHost.waitUntil(MyCommentsMessagesTest::answered, 20000));
	}

	@Test
	public void redDotsShowWhileMessagesOrRepliesAreUnreadAndGoOnceRead() throws Exception {
		AppHost.server();
		String me = uid("13911000031"), other = uid("13911000032");
		comment(other, "红点回复", comment(me, "我的评论", "0"));
		AppHost.login("13911000031", "pw1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment_my my = myTab(main);
		// the stand-in answers at once: a reply may come before the new tab listens, so ask again
		AppHost.waitUntil(MyCommentsMessagesTest::answered, 20000);
		reopen(main);
		assertTrue(shown(my, R.id.tv_red_point) && shown(my, R.id.tv_red_point_comment));

		my.getView().findViewById(R.id.bt_6).performClick();
		AppHost.next(main);
		my.getView().findViewById(R.id.bt_1).performClick();
		AppHost.next(main);
		assertTrue(!shown(my, R.id.tv_red_point) && !shown(my, R.id.tv_red_point_comment));
		AppHost.waitUntil(() -> unread(me, "1").equals("0") && "1".equals(row("comments", "content", "红点回复").get("hasread")), 10000);
		reopen(main);
		// the personal message is still unread
		assertTrue(shown(my, R.id.tv_red_point) && !shown(my, R.id.tv_red_point_comment));

		my.getView().findViewById(R.id.bt_6).performClick();
		AppHost.next(main).findViewById(R.id.rb_2).performClick();
		AppHost.waitUntil(() -> unread(me, "2").equals("0"), 10000);
		reopen(main);
		assertTrue(!shown(my, R.id.tv_red_point) && !shown(my, R.id.tv_red_point_comment));
	}

	@Test
	public void aVisitorSeesNoDotsAndIsSentToLogInForCommentsAndMessages() throws Exception {
		AppHost.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment_my my = myTab(main);
		reopen(main);
		assertTrue(!shown(my, R.id.tv_red_point) && !shown(my, R.id.tv_red_point_comment));
		for (int button : new int[] {R.id.bt_1, R.id.bt_6}) {
			my.getView().findViewById(button).performClick();
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			assertTrue(AppHost.next(main) instanceof LoginIng);
		}
	}

	/** Opens the screen's second tab, pulls its full list down and scrolls it before the reply comes. */
	static <T extends FragmentActivity> ActivityController<T> pullDownAndScroll(Class<T> screen, String shown) {
		ActivityController<T> c = Robolectric.buildActivity(screen).setup();
		c.get().findViewById(R.id.rb_2).performClick();
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(c.get()).contains(shown), 10000));
		Fragment_comment f = fragment(c.get(), Fragment_comment.class, 1);
		f.listView.pull(true);
		f.listView.getRefreshableView().scrollListBy(3000);
		assertTrue(AppHost.waitUntil(() -> f.canRefresh && AppHost.screenText(c.get()).contains(shown), 10000));
		return c;
	}

	@Test
	public void fullCommentAndMessageListsPullDownAndKeepTheirTabsWhenTheScreenIsMadeAgain() throws Exception {
		AppHost.server();
		String me = uid("13911000041");
		Method note = StandInServer.class.getDeclaredMethod("note", String.class, String.class);
		note.setAccessible(true);
		for (int i = 0; i < 10; i++) {
			comment(me, "我的评论" + i, "0");
			synchronized (AppHost.server()) {
				note.invoke(AppHost.server(), me, "我的消息" + i);
			}
		}
		AppHost.login("13911000041", "pw1234");
		for (Class<? extends FragmentActivity> screen : Arrays.asList(myComment.class, Message.class)) {
			ActivityController<? extends FragmentActivity> c = pullDownAndScroll(screen, screen == Message.class ? "我的消息9" : "我的评论9");
			c.recreate();
			assertEquals(1, fragment(c.get(), Fragment_comment.class, 0).type);
			assertEquals(2, fragment(c.get(), Fragment_comment.class, 1).type);
		}
	}

	@Test
	public void aRefusedReplyEndsTheLoadingAndAProductNoLongerThereIsToldNotOpened() throws Exception {
		AppHost.server();
		String me = uid("13911000051");
		row("comments", "commentId", comment(me, "下架的商品", "0")).put("productId", "gone");
		AppHost.login("13911000051", "pw1234");
		myComment page = Robolectric.buildActivity(myComment.class).setup().get();
		page.findViewById(R.id.rb_2).performClick();
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(page).contains("下架的商品"), 10000));
		Fragment_comment mine = fragment(page, Fragment_comment.class, 1);
		mine.listView.getRefreshableView().getChildAt(1).findViewById(R.id.tv_original).performClick();
		assertTrue(AppHost.waitUntil(() -> ShadowToast.showedToast("商品不存在"), 10000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppHost.next(page) == null);

		PreferencesUtils.putString(page, "uid", "13911000051-gone"); // a session the server no longer knows
		mine.listView.pull(true);
		assertTrue(AppHost.waitUntil(() -> mine.canRefresh, 10000));
		assertEquals(View.GONE, mine.listView.getChildAt(0).getVisibility());
	}
}
