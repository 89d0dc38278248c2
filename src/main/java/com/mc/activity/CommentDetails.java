/*
 * Lists a product's comments page by page in a pull-to-refresh list and lets the user post, reply
 * to, copy or praise a comment. loadComments asks ProductApi for page pageIndex, 10 rows at a
 * time. The result comes back through handler into onCommentsLoaded, which appends it and ends the
 * refresh. Tapping a row opens a dimmed popup; choosing reply sets replyType to 2 and prefills the
 * input, so submitComment then also sends parentId. Each row nests a SubCommentAdapter for its
 * replies, whose extra last row can load more.
 */
package com.mc.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.view.CustomProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.entrty.Comment;
import com.mc.entrty.Item;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.imageloader.ProductApi;
import com.mc.ui.baseActivity;
import com.mc.util.Tools;
import com.mc.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品的全部评论：分页列表，每条评论下显示回复（可加载更多）；发表评论、回复某条评论、给评论点赞
 */
public class CommentDetails extends baseActivity {
	/** 评论列表里每条评论先带回的回复条数（服务器给的预览），满了就显示“查看更多回复” */
	private static final int SUB_PREVIEW = 3;

	/**
	 * Carries ProductApi results and delayed messages back to this activity; choosing reply posts
	 * message 34 to it.
	 */
	Handler handler = new CommentDetailsHandler(this);
	PullToRefreshListView commentList;
	List<Comment> comments = new ArrayList<Comment>();
	BaseAdapter commentAdapter;
	PopupWindow popupWindow;
	EditText commentInput;
	/**
	 * submitComment posts this text as it is, so it must be filled before that call.
	 */
	String commentText;
	/** 1 评论商品；2 回复 selectedComment */
	int replyType = 1;
	/**
	 * parentId is sent only when replyType is 2. clipText is what the copy action puts on the
	 * clipboard.
	 */
	String parentId, clipText;
	Comment selectedComment;
	private Item item;
	/**
	 * Zero-based page to request next. Pull-up increments it before loading, and pull-down resets
	 * it to 0.
	 */
	private int pageIndex = 0;
	private CustomProgressDialog progressDialog;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_comment_details);
	}

	@Override
	public void initView() {
		commentList = (PullToRefreshListView) findViewById(R.id.ll_main);
		// BOTH allows pull-down to reload from page 0 and pull-up to fetch the next page.
		commentList.setMode(PullToRefreshBase.Mode.BOTH);
		Tools.setPullToRefresh(commentList);
		commentInput = (EditText) findViewById(R.id.et_1);
	}

	@Override
	public void getIntentData() {
		item = getIntent().getParcelableExtra("value");
	}

	@Override
	public void initData() {
		setTitleText("全部评论");
		commentAdapter = new CommentAdapter();
		commentList.setAdapter(commentAdapter);
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.show();
		loadComments();
	}

	@Override
	public void initListener() {
		commentList.setOnRefreshListener(new RefreshListener());
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
		commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
		findViewById(R.id.tv_send).setOnClickListener(this);
	}

	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshComments();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Advances to the next page; its rows are appended to the list rather than replacing
			// it.
			pageIndex++;
			loadComments();
		}
	}

	private void loadComments() {
		// item comes from the "value" extra. If that extra is missing, getProdId here throws a
		// NullPointerException.
		ProductApi.getInstance(this).requestComments(handler, item.getProdId(), String.valueOf(pageIndex), "10");
	}

	/** 从第一页重新读取 */
	void refreshComments() {
		// Clearing and notifying before the request empties the list at once, so rows from old
		// pages cannot mix with page 0 when it arrives.
		comments.clear();
		commentAdapter.notifyDataSetChanged();
		pageIndex = 0;
		loadComments();
	}

	@SuppressWarnings("unchecked")
	void onCommentsLoaded(Object list) {
		// The cast is unchecked, so the handler must pass a List of Comment.
		comments.addAll((List<Comment>) list);
		commentAdapter.notifyDataSetChanged();
		// Ends the pull indicator for either direction and also closes the dialog shown on the
		// first load.
		commentList.onRefreshComplete();
		dismissProgress();
	}

	void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			// The send button calls the editor listener as if the keyboard's send key were
			// pressed, so both paths run the same code.
			new CommentEditorActionListener(this).onEditorAction(commentInput, EditorInfo.IME_ACTION_SEND, null);
			break;
		case R.id.tv_praise:
			// The tag is the row position set in getView and is used to index comments.
			praiseComment((Integer) v.getTag());
			break;
		case R.id.tv_pop_1:// 回复
			dismissPopup();
			// Switches to reply mode; the "回复 name:" prefix is left in the input text.
			replyType = 2;
			String text = "回复 " + selectedComment.getNickName() + ":";
			commentInput.setText(text);
			commentInput.setSelection(text.length());
			// Posts message 34 to the handler 510 ms later rather than at once.
			handler.sendEmptyMessageDelayed(34, 510);
			break;
		case R.id.tv_pop_2:// 复制
			dismissPopup();
			((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newPlainText("comment", clipText));
			showToast("已复制");
			break;
		}
	}

	private boolean checkLogin() {
		// When logged out, a toast shows and the login screen opens, but the caller does not wait
		// for it and simply gets false.
		if (!Tools.isLogin(this)) {
			showToast("请先登录");
			openActivity(LoginIng.class);
		}
		// The login state is read a second time rather than reusing the first check.
		return Tools.isLogin(this);
	}

	/** 发表评论；replyType 为 2 时是回复 selectedComment */
	void submitComment() {
		if (!checkLogin()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		MyVolloy.setUserUid(this, map);
		map.put("productId", item.getProdId());
		map.put("content", commentText);
		// parentId is added only in reply mode; with replyType 1 the post is a top-level comment
		// on the product.
		if (replyType == 2) {
			map.put("parentId", parentId);
		}
		// The activity itself is the error listener; successful replies go to
		// CommentDetailsResponseListener.
		requestQueue.add(new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/common.action?uid=saveCommentInfo",
				new CommentDetailsResponseListener(this), this, map));
	}

	/** 给第 position 条评论点赞 */
	private void praiseComment(int position) {
		if (!checkLogin()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		MyVolloy.setUserUid(this, map);
		// Type "1" is sent with the comment's id as objectId; position must still index into
		// comments.
		map.put("type", "1");
		map.put("objectId", comments.get(position).getCommentId());
		// PopupResponseListener is given the position, so the reply can be tied to that row.
		requestQueue.add(new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/common.action?uid=savePraiseInfo",
				new PopupResponseListener(this, position), this, map));
	}

	/** 点了一条评论：弹出“回复 / 复制” */
	void onCommentClick() {
		// Inflated with no parent, so the root's layout params are dropped; the PopupWindow sets
		// the size to MATCH_PARENT instead.
		View view = getLayoutInflater().inflate(R.layout.pop_comment_details, null);
		view.findViewById(R.id.tv_pop_1).setOnClickListener(this);
		view.findViewById(R.id.tv_pop_2).setOnClickListener(this);
		view.setOnTouchListener(new CommentDetailsTouchListener(this));
		// Focusable is true, so the popup takes key and touch input while it is shown.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.showAtLocation(commentList, Gravity.CENTER, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window to 40% while the popup is open; dismissPopup sets it back to
		// 1.0.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
	}

	void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// The field is cleared and alpha restored even when no popup was open, so a second call
		// changes nothing.
		popupWindow = null;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	void showKeyboard() {
		commentInput.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInput,
				InputMethodManager.SHOW_FORCED);
	}

	class CommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and every view below is rebound, so data from an earlier position
			// is overwritten.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_comment_details, null);
			}
			Comment c = comments.get(position);
			ImageView head = (ImageView) convertView.findViewById(R.id.iv_head);
			// The icon URL is loaded only when Tools.isNullHead returns true.
			if (Tools.isNullHead(c.getUserIcon(), head, R.drawable.user_icon)) {
				ImageLoader.getInstance().displayImage(c.getUserIcon(), head,
						MyImageLoder.getDisplayImageOptions(R.drawable.user_icon));
			}
			((TextView) convertView.findViewById(R.id.tv_name)).setText(c.getNickName());
			((TextView) convertView.findViewById(R.id.tv_time)).setText(c.getTimeFlag());
			((TextView) convertView.findViewById(R.id.tv_value)).setText(c.getContent());
			TextView praise = (TextView) convertView.findViewById(R.id.tv_praise);
			praise.setText("赞 " + c.getPraiseNum());
			praise.setTag(position);
			praise.setOnClickListener(CommentDetails.this);
			// A null reply list becomes an empty one, so the sub-list and the visibility check
			// never see null.
			List<Comment> subs = c.getSubComments() == null ? new ArrayList<Comment>() : c.getSubComments();
			View subLayout = convertView.findViewById(R.id.ll_sub);
			subLayout.setVisibility(subs.isEmpty() ? View.GONE : View.VISIBLE);
			subLayout.setOnClickListener(new EmptyClickListener(this));
			// 回复列表的“加载更多”按列表位置（含列表头）找回这条评论
			((MyListView) convertView.findViewById(R.id.lv_sub)).setAdapter(new SubCommentAdapter(c, subs,
					position + commentList.getRefreshableView().getHeaderViewsCount()));
			return convertView;
		}
	}

	/** 一条评论下的回复；满 SUB_PREVIEW 条时最后一行是“查看更多回复” */
	class SubCommentAdapter extends BaseAdapter {
		final CommentDetails self = CommentDetails.this;
		/**
		 * The parent row's list position including header views: the comment at position 2 with
		 * one header view gives 3.
		 */
		final int depth;
		private final Comment parentComment;
		private final List<Comment> subs;

		SubCommentAdapter(Comment parentComment, List<Comment> subs, int depth) {
			this.parentComment = parentComment;
			this.subs = subs;
			this.depth = depth;
		}

		@Override
		public int getCount() {
			// Exactly SUB_PREVIEW replies adds one extra "load more" row; 2 replies give 2 rows, 3
			// give 4.
			return subs.size() + (subs.size() == SUB_PREVIEW ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			// The extra "load more" row has no comment behind it and returns null.
			return position < subs.size() ? subs.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is inflated on every call; convertView is not reused.
			TextView text = (TextView) LayoutInflater.from(self).inflate(R.layout.item_sub_comment, null);
			if (position < subs.size()) {
				Comment c = subs.get(position);
				String to = c.getCommentObject();
				// Shows "nick 回复 target: content" when there is a target, otherwise "nick:
				// content".
				text.setText(c.getNickName() + (to == null || to.length() == 0 ? "" : " 回复 " + to) + ": "
						+ c.getContent());
			} else {
				text.setText("查看更多回复");
				// The tag carries the parent comment's id for the load-more click.
				text.setTag(parentComment.getCommentId());
			}
			// The same kind of listener is attached to reply rows and to the load-more row.
			text.setOnClickListener(new LoadMoreClickListener(this));
			return text;
		}
	}
}
