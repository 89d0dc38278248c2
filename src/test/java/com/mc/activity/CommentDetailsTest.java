/*
 * Tests CommentDetails by seeding comments on product 602 straight through server calls, then
 * opening the screen as a user would, from the item's details. The helpers open, find and row read
 * the activity's own fields (comments, commentList, commentInput, popupWindow). The checks
 * therefore see the list the screen holds as well as its text. Accounts come from uid, and
 * AppHost.login sets who is logged in before the screen is used.
 */
package com.mc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.AppHost;
import com.mc.entrty.Comment;
import com.mc.util.JsonTo;
import com.mc.util.Tools;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An item's comments (CommentDetails, opened from the item's details). */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailsTest {
	public static final String PROD = "602";

	/** The uId of a (new) user, from the server's login reply. */
	public static String uid(String mobile) throws Exception {
		// Registers the number with a fixed password, then logs in with the MosaicPwd form of it
		// and reads uId from the reply's bean object.
		AppHost.register(mobile, "pw1234");
		return new JSONObject(AppHost.post("login", "userName=" + mobile + "&userPwd=" + Tools.MosaicPwd("pw1234")))
				.getJSONObject("bean").getString("uId");
	}

	/** Posts a comment as this user (setup), and returns its id. */
	public static String comment(String user, String content, String parentId) {
		// The new comment's id is taken from the last row of the comments table. These tests pass
		// "0" as parentId for top-level comments and a comment's id for replies to it.
		AppHost.post("saveCommentInfo", "productId=" + PROD + "&userId=" + user + "&content=" + content + "&parentId=" + parentId);
		List<Map<String, String>> rows = AppHost.server().table("comments");
		return rows.get(rows.size() - 1).get("commentId");
	}

	/** Opens the item's details, then its comments through "more comments". */
	static CommentDetails open() {
		// The item is built by the app's own parser from the server's product reply, the form the
		// screen takes in its "value" extra.
		Intent intent = new Intent().putExtra("value", JsonTo.getItemForYaoyiyao(AppHost.post("getProductByNodeId", "prodId=" + PROD)));
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
		index.findViewById(R.id.tv_more_comment).performClick();
		CommentDetails details = (CommentDetails) AppHost.next(index);
		// The wait's result is not checked here; callers assert on the list themselves.
		AppHost.waitUntil(() -> !details.comments.isEmpty(), 10000);
		return details;
	}

	static Comment find(CommentDetails d, String content) {
		for (Comment c : d.comments) {
			if (content.equals(c.getContent())) {
				return c;
			}
		}
		return null;
	}

	/** The row of the list that shows this comment (the list has a header first). */
	static View row(CommentDetails d, Comment c) {
		ListView list = d.commentList.getRefreshableView();
		// List positions count header rows first: with one header, comment index 3 sits at
		// position 4. setSelection scrolls it into view, and the child index is that position less
		// the first visible one.
		int at = d.comments.indexOf(c) + list.getHeaderViewsCount();
		list.setSelection(at);
		AppHost.idle(100);
		return list.getChildAt(at - list.getFirstVisiblePosition());
	}

	static void send(CommentDetails d, String text) {
		d.commentInput.setText(text);
		d.findViewById(R.id.tv_send).performClick();
	}

	@Test
	public void commentsPageInShowRepliesWithLoadMoreAndTakeNewCommentsAndReplies() throws Exception {
		AppHost.server();
		String writer = uid("13911000001");
		// Twelve top-level comments (eleven old, one with five replies) make more than one page of
		// 10.
		for (int i = 1; i <= 11; i++) {
			comment(writer, "旧评论" + i, "0");
		}
		String root = comment(writer, "有回复的评论", "0");
		for (int i = 1; i <= 5; i++) {
			comment(writer, "回复" + i, root);
		}
		// The full count, fetched with a limit of 1000, is what the list must hold once every page
		// is loaded.
		int total = new JSONObject(AppHost.post("getCommentByProductNew", "productId=" + PROD + "&startNum=0&limit=1000"))
				.getJSONObject("rows").getJSONArray("rows").length();
		AppHost.login("13911000002", "pw1234");

		CommentDetails d = open();
		assertEquals(10, d.comments.size());
		View rootRow = row(d, find(d, "有回复的评论"));
		String shown = AppHost.screenText(d);
		// Only the first three replies are shown under the root, followed by the more-replies
		// entry.
		assertTrue(shown, shown.contains("回复3") && !shown.contains("回复4") && shown.contains("查看更多回复"));
		ViewGroup subs = (ViewGroup) rootRow.findViewById(R.id.lv_sub);
		// The last child of lv_sub is that entry; clicking it must load all five replies.
		subs.getChildAt(subs.getChildCount() - 1).performClick();
		assertTrue(AppHost.waitUntil(() -> find(d, "有回复的评论").getSubComments().size() == 5, 10000));
		assertTrue(AppHost.waitUntil(() -> AppHost.screenText(d).contains("回复5"), 5000));

		// Pulling at the end loads further pages until the list holds every comment.
		d.commentList.pull(false);
		assertTrue(AppHost.waitUntil(() -> d.comments.size() == total, 10000));

		send(d, "新的评论");
		// Sending must reload the first page: 10 rows, with the new comment first.
		assertTrue(AppHost.waitUntil(() -> d.comments.size() == 10 && "新的评论".equals(d.comments.get(0).getContent()), 10000));

		Comment target = find(d, "旧评论11");
		ListView list = d.commentList.getRefreshableView();
		// The position is the index plus 1 for the list's one header; the click opens the popup
		// whose first option starts a reply.
		list.performItemClick(row(d, target), d.comments.indexOf(target) + 1, 0);
		d.popupWindow.getContentView().findViewById(R.id.tv_pop_1).performClick();
		assertEquals("回复 " + target.getNickName() + ":", d.commentInput.getText().toString());
		d.commentInput.append("同意");
		d.findViewById(R.id.tv_send).performClick();
		assertTrue(AppHost.waitUntil(() -> find(d, "旧评论11") != null && find(d, "旧评论11").getSubComments().size() == 1, 10000));
		assertEquals("同意", find(d, "旧评论11").getSubComments().get(0).getContent());
		row(d, find(d, "旧评论11"));
		assertTrue(AppHost.screenText(d).contains(": 同意"));
	}

	@Test
	public void visitorsAndEmptyCommentsAreRefusedAndACommentIsPraisedOnlyOnce() throws Exception {
		AppHost.server();
		comment(uid("13911000003"), "求点赞", "0");
		int before = AppHost.server().table("comments").size();
		CommentDetails d = open();
		send(d, "路过");
		// A visitor's send is refused with a toast and opens LoginIng.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.next(d) instanceof LoginIng);

		AppHost.login("13911000004", "pw1234");
		// A reply prefix followed only by spaces counts as empty: it is refused and adds no row to
		// the comments table.
		send(d, "回复 某人:  ");
		assertEquals("内容为空,请重新输入", ShadowToast.getTextOfLatestToast());
		AppHost.idle(500);
		assertEquals(before, AppHost.server().table("comments").size());

		row(d, find(d, "求点赞")).findViewById(R.id.tv_praise).performClick();
		assertTrue(AppHost.waitUntil(() -> d.popupWindow != null && find(d, "求点赞") != null, 10000));
		assertEquals("评价成功", ((TextView) d.popupWindow.getContentView()).getText().toString());
		assertEquals("赞 1", ((TextView) row(d, find(d, "求点赞")).findViewById(R.id.tv_praise)).getText().toString());
		PopupWindow first = d.popupWindow;
		row(d, find(d, "求点赞")).findViewById(R.id.tv_praise).performClick();
		AppHost.idle(2000);
		// A second praise opens no new popup, so the field still holds the first one.
		assertSame(first, d.popupWindow);
	}
}
