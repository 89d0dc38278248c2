/*
 * Shows a paged, pull-to-refresh list of comments fetched with Volley: type 1 lists comments
 * addressed to the user, any other type lists the user's own. onCreateView inflates the layout,
 * takes the shared request queue and wires the views. It then reads the stored profile and starts
 * loadData, which goes to requestList, which posts one page request to MyCommentResponseListener.
 * Replies go through a popup: its reply and @ actions prefill the input and put a parentId into
 * the shared params map. The send button then posts saveCommentInfo for selectedComment's product.
 */
package com.mc.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.view.CustomProgressDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.entrty.Comment_en;
import com.mc.entrty.Gerenxinxi;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.BaseFragment;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;
import com.mc.util.SetListViewHeight;
import com.mc.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_comment extends BaseFragment implements View.OnClickListener {
	/**
	 * 1 selects the "to me" URL, the quoted-text row view and bindOtherItem; any other value
	 * selects the user's own comments.
	 */
	int type;
	View rootView;
	/**
	 * Starts false, so pulls do nothing until it is set true; each pull handler clears it before
	 * requesting, so a second pull is ignored until it is set again.
	 */
	public boolean canRefresh = false;
	/**
	 * When true, the inner ListView height is recalculated after the adapter is set or refreshed.
	 */
	private boolean fixedHeight = false;
	public RequestQueue requestQueue;
	PullToRefreshListView listView;
	View touchView;
	RelativeLayout includeLayout;
	PopupWindow popupWindow;
	EditText inputEdit;

	/**
	 * The comment the popup actions and sendComment work on; its productId, commentId and other
	 * nickname are read from it.
	 */
	Comment_en selectedComment;

	public static Fragment_comment newInstanceByType(int type) {
		final Fragment_comment fragment = new Fragment_comment();
		fragment.type = type;
		return fragment;
	}

	/**
	 * Leaves type at 0, so this instance lists the user's own comments.
	 */
	public static Fragment_comment newInstanceWithFixedHeight(boolean fixedHeight) {
		final Fragment_comment fragment = new Fragment_comment();
		fragment.fixedHeight = fixedHeight;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A recreated fragment loses the type set by the factory, so it is read back from the key
		// written in onSaveInstanceState.
		if (savedInstanceState != null)
			type = savedInstanceState.getInt("type");
		rootView = inflater.inflate(R.layout.fragment_my_comment_hava_send,
				null);
		requestQueue = MyVolloy.getRequestQueue(getActivity().getApplicationContext());
		// initViews must come first: loadUserInfo leads to requestList and bindListeners, which
		// use listView, inputEdit and sendButton.
		initViews();
		loadUserInfo();
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}

	@Override
	public void initViews() {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.ll_main);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		Tools.setPullToRefresh(listView);
		// Overridable hook; Fragment_message installs its own listener here.
		setRefreshListener();
		includeLayout = (RelativeLayout) rootView.findViewById(R.id.include2);
		sendButton = (ImageView) rootView.findViewById(R.id.iv_send);
		inputEdit = (EditText) rootView.findViewById(R.id.et_1);
	}

	/**
	 * Runs once per view creation. It shows the progress dialog (closed through dismissProgress)
	 * and builds a fresh comments list before any request, so the adapter and pull handlers always
	 * have a list. It then parses the stored profile JSON saved under "userName". userIcon feeds
	 * own-comment rows and nickName prefixes the quoted text.
	 */
	private void loadUserInfo() {
		progressDialog = CustomProgressDialog.createDialog(getActivity());
		progressDialog.show();
		comments = new ArrayList<Comment_en>();
		final Gerenxinxi userInfo = JsonTo.getGerenshezhi(cn.trinea.android.common.util.PreferencesUtils.getString(getActivity(), "userName"));
		userIcon = userInfo.getUserIcon();
		nickName = userInfo.getNickName();
		loadData();
	}

	
	/**
	 * Drives paging for this fragment; both directions call the overridable loadData.
	 */
	public class CommentRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (canRefresh) {
				canRefresh = false;
				LogTools.logMc("这个地方是怎么回事");
				// The list is emptied and the adapter notified before the request, so old rows
				// vanish at once; pages here start at 1.
				comments.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				loadData();
				LogTools.logMc("集合的长度是" + comments.size());
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (canRefresh) {
				canRefresh = false;
				// After the first page, pageIndex 1 becomes 2 and the request carries pageIndex 2
				// with pageSize 10.
				++pageIndex;
				loadData();
			}
		}
	}

	public void setRefreshListener() {
		listView.setOnRefreshListener(new CommentRefreshListener());
	}

	public int pageIndex = 1;
	public int pageSize = 10;
	List<Comment_en> comments;
	BaseAdapter adapter;

	public void loadData() {
		requestList();
	}

	/**
	 * Builds the adapter through createAdapter and applies the fixed-height rule.
	 */
	void setupAdapter() {
		adapter = createAdapter();
		listView.setAdapter(adapter);
		if (fixedHeight)
			SetListViewHeight.setListViewHeight(listView
					.getRefreshableView());
	}

	void refreshAdapter() {
		adapter.notifyDataSetChanged();
		if (fixedHeight)
			SetListViewHeight.setListViewHeight(listView
					.getRefreshableView());
	}

	/**
	 * Each page request sends the user uid, pageIndex and pageSize, and the listener gets this
	 * fragment to fill comments. Listeners are reattached on every page request.
	 */
	final void requestList() {
		final String url = buildListUrl();
		final Map<String, String> params = new HashMap<String, String>();
		MyVolloy.setUserUid(getActivity(), params);
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		MyParamsStringRequest stringRequest = new MyParamsStringRequest(url,
				new MyCommentResponseListener(this), this.getActivity(), params);
		requestQueue.add(stringRequest);
		bindListeners();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private CustomProgressDialog progressDialog;
	private ImageView sendButton;
	private String userIcon;
	private String nickName;

	/**
	 * type 1 picks getTomeComment; every other value picks getMyComment.
	 */
	private String buildListUrl() {
		return (type == 1 ? "http://www.server.example/petweb/actions/common.action?uid=getTomeComment"
				: "http://www.server.example/petweb/actions/common.action?uid=getMyComment");
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		inputEdit.setOnEditorActionListener(new CommentEditorActionListener(this));
		sendButton.setOnClickListener(this);
	}

	/**
	 * Any click first shows the input bar and closes the popup, which restores the window alpha.
	 * Reply and @ differ only in the prefix text; both store parentId in the shared params so the
	 * next sendComment posts as a reply. Both then schedule message 34 through DelayedSendTask.
	 */
	@Override
	public void onClick(View v) {
		includeLayout.setVisibility(View.VISIBLE);
		dismissPopup();
		switch (v.getId()) {
		case R.id.iv_send:
			inputText = inputEdit.getText().toString().trim();
			sendComment();
			break;
		case R.id.tv_pop_1:// 回复
			// For other nickname "Bo" the input becomes the reply prefix, a space, "Bo:", and the
			// cursor goes to its end through setSelection(text.length()).
			String text = "回复 " + selectedComment.getOtherNickName() + ":";
			inputEdit.setText(text);
			inputEdit.setSelection(text.length());
			params.put("parentId", selectedComment.getCommentId());
			new DelayedSendTask().execute("");
			break;
		case R.id.tv_pop_2:// @
			text = "@ " + selectedComment.getOtherNickName() + ":";
			inputEdit.setText(text);
			inputEdit.setSelection(text.length());
			params.put("parentId", selectedComment.getCommentId());
			new DelayedSendTask().execute("");
			break;
		default:
			break;
		}
	}

	String inputText;
	/**
	 * Kept across sends: a parentId put here stays for every later sendComment until it is
	 * replaced.
	 */
	Map<String, String> params = new HashMap<String, String>();
	boolean isFirst = true;

	/**
	 * Adds uid, productId and the trimmed input to the shared params, clears the input box at
	 * once, then POSTs. CommentLoadListener gets the result and MyVolloy's error listener gets
	 * failures.
	 */
	final void sendComment() {
		MyVolloy.setUserUid(getActivity(), params);
		params.put("productId", selectedComment.getProductId());
		params.put("content", inputText);
		inputEdit.setText(null);
		MyParamsStringRequest stringRequest = new MyParamsStringRequest(
				Request.Method.POST,
				"http://www.server.example/petweb/actions/common.action?uid=saveCommentInfo",
				new CommentLoadListener(this),
				MyVolloy.getErrorListener(), params);
		requestQueue.add(stringRequest);
	}

	BaseAdapter createAdapter() {
		return new CommentAdapter();
	}

	/**
	 * Recycles rows through CommentViewHolder stored as the view tag, so findViewById runs only on
	 * inflation.
	 */
	class CommentAdapter extends BaseAdapter {
		final Fragment_comment fragment = Fragment_comment.this;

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
			if (convertView == null) {
				final CommentViewHolder holder = new CommentViewHolder();
				convertView = LayoutInflater.from(
						Fragment_comment.this.getActivity()).inflate(
						R.layout.item_my_comment, null);
				// The quoted-text view is made visible only when a row is inflated, and recycled
				// rows keep it, since type does not change while the adapter lives.
				if (type == 1)
					convertView.findViewById(R.id.tv_value_1).setVisibility(
							View.VISIBLE);
				bindViews(holder, convertView);
				convertView.setTag(holder);
			}
			final CommentViewHolder holder = (CommentViewHolder) convertView
					.getTag();
			final Comment_en content = comments.get(position);
			bindItem(holder, content);
			return convertView;
		}

		private void bindItem(CommentViewHolder holder, Comment_en comment) {
			if (type == 1) {
				bindOtherItem(holder, comment);
			} else {
				bindMyItem(holder, comment);
			}

		}

		/**
		 * Own comments show the logged-in user's icon and a fixed string resource instead of a
		 * name.
		 */
		private void bindMyItem(CommentViewHolder holder, Comment_en comment) {
			if (loadHead(userIcon, holder.icon)) {
				ImageLoader.getInstance().displayImage(userIcon, holder.icon,
						MyImageLoder.getDisplayImageOptions(R.drawable.user_icon));
			}
			holder.nameView.setText(R.string.fbpl);
			holder.timeView.setText(comment.getTimeFlag());
			holder.contentView.setText(comment.getContent());
			holder.productView.setText(comment.getProdName());
			holder.productView
					.setOnClickListener(new CommentProductClickListener(this,
							comment));
		}

		private void bindOtherItem(CommentViewHolder holder, Comment_en comment) {
			if (loadHead(comment.getOtherUserIcon(), holder.icon)) {
				ImageLoader.getInstance().displayImage(comment.getOtherUserIcon(), holder.icon,
						MyImageLoder.getDisplayImageOptions(R.drawable.user_icon));
			}
			holder.nameView.setText(comment.getOtherNickName());
			// With nickName "Ann" and other content "hi" the text is "Ann: hi"; the span runs from
			// 3 to 7, so only ": hi" gets the color.
			SpannableStringBuilder quote = new SpannableStringBuilder(nickName
					+ ": " + comment.getOtherContent());
			quote.setSpan(new ForegroundColorSpan(Fragment_comment.this.getActivity()
					.getResources().getColor(R.color.radiobg_no_press)),
					nickName.length(), quote.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.otherContentView.setText(quote);
			holder.timeView.setText(comment.getTimeFlag());
			holder.contentView.setText(comment.getContent());
			holder.productView.setText(comment.getProdName());

			// 处理小红点
			if (comment.getHasread().equals("0")) {
				// Message 17 is posted each time an unread row ("0") is bound, so scrolling the
				// same row back into view posts it again.
				handler.sendEmptyMessage(17);
				holder.redPointView.setVisibility(View.VISIBLE);
			} else {
				holder.redPointView.setVisibility(View.INVISIBLE);
			}
			
			holder.productView
					.setOnClickListener(new CommentProductTapListener(this,
							comment));
		}

		/**
		 * Returns true only for a non-empty URL. For null or length 0 it sets the default drawable
		 * and returns false, so the caller skips ImageLoader.
		 */
		private boolean loadHead(String userIcon, ImageView icon) {
			boolean loadIcon = false;
			if (userIcon == null) {
				icon.setImageResource(R.drawable.user_icon);
			} else if (userIcon.length() == 0) {
				icon.setImageResource(R.drawable.user_icon);
			} else {
				loadIcon = true;
			}
			return loadIcon;
		}

		private void bindViews(CommentViewHolder holder, View convertView) {
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_value);
			holder.productView = (TextView) convertView
					.findViewById(R.id.tv_original);
			holder.otherContentView = (TextView) convertView
					.findViewById(R.id.tv_value_1);
			holder.redPointView = (TextView) convertView.findViewById(R.id.tv_red_point);
		}

		class CommentViewHolder {
			ImageView icon;
			TextView nameView;
			TextView timeView;
			TextView contentView;
			TextView productView;
			TextView otherContentView;
			TextView redPointView;
		}
	}

	/**
	 * Uses the user token rather than the uid; ProductResponseListener gets the product lookup for
	 * prodId.
	 */
	void loadProduct(String prodId) {
		progressDialog = CustomProgressDialog.createDialog(getActivity());
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		MyVolloy.setUserToken(getActivity(), params);
		params.put("prodId", prodId);
		MyParamsStringRequest stringRequest = new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/getCoreSv.action?uid=getProductByNodeId",
				new ProductResponseListener(this), this.getActivity(), params);
		requestQueue.add(stringRequest);
	}

	/**
	 * popupWindow and touchView must already be set, since both are used without checks. The
	 * window is dimmed to alpha 0.4 until dismissPopup restores 1.0.
	 */
	void showPopup() {
		// 调出popupwindow
		popupWindow.setAnimationStyle(R.style.popWindow_animation);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = 0.4f;
		getActivity().getWindow().setAttributes(params);

		// 监听触碰
		touchView.setOnTouchListener(new CommentTouchListener(this));
	}

	/**
	 * Receives 17 for unread rows and 34 after a reply or @ choice.
	 */
	Handler handler = new CommentHandler(this);

	/**
	 * Only schedules message 34 510 ms later; the delay runs on the handler's queue, not in this
	 * background thread.
	 */
	class DelayedSendTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			handler.sendEmptyMessageDelayed(34, 510L);
			return null;
		}
	}

	/**
	 * Nulls popupWindow, so a new one must be built before showPopup runs again. Alpha is reset
	 * even when no popup existed.
	 */
	void dismissPopup() {
		if (popupWindow != null)
			popupWindow.dismiss();
		popupWindow = null;
		WindowManager.LayoutParams params = Fragment_comment.this.getActivity()
				.getWindow().getAttributes();
		params.alpha = 1.0f;
		getActivity().getWindow().setAttributes(params);
	}
}
