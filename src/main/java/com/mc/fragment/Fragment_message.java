/*
 * Reuses Fragment_comment's view setup, request queue and pull-to-refresh wiring to list system
 * messages. setRefreshListener and loadData are overridden, so paging uses startNum and limit with
 * pageStart from 0, token auth and msgType chosen by type. The inherited loadUserInfo calls this
 * loadData, so the parent's requestList and its bindListeners do not run here. Rows with hasread
 * "0" show a red dot and post 17 to messageHandler. markMessagesRead posts saveUserReadMsg.
 */
package com.mc.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mc.entrty.Message;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.util.LogTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_message extends Fragment_comment {
	private String requestUrl;
	List<Message> messages = new ArrayList<Message>();

	public static Fragment_message newInstance(int type) {
		Fragment_message fragment = new Fragment_message();
		fragment.type = type;
		fragment.messages = new ArrayList<Message>();
		return fragment;
	}

	@Override
	public void setRefreshListener() {
		listView.setOnRefreshListener(new MessageRefreshListener());
	}

	/**
	 * Mirrors the parent listener but clears messages and steps pageStart instead of pageIndex.
	 */
	public class MessageRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (canRefresh) {
				canRefresh = false;
				LogTools.logMc("这个地方是怎么回事");
				messages.clear();
				adapter.notifyDataSetChanged();
				// pageStart restarts at 0 and each pull-up adds 1, so the second pull-up sends
				// startNum 2 with limit 10.
				pageStart = 0;
				loadData();
				LogTools.logMc("集合的长度是" + messages.size());
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (canRefresh) {
				canRefresh = false;
				++pageStart;
				loadData();
			}
		}
	}

	int pageStart = 0;

	@Override
	public void loadData() {
		LogTools.logMc("这个地方的集合的长度是" + messages.size());
		initRequestUrl();
		Map<String, String> params = new HashMap<String, String>();
		params.put("startNum", String.valueOf(pageStart));
		params.put("limit", String.valueOf(pageSize));
		addTypeParam(params);
		MyVolloy.setUserToken(getActivity(), params);
		MyParamsStringRequest stringRequest = new MyParamsStringRequest(requestUrl,
				new MessageListLoadListener(this),
				MyVolloy.getErrorListener(), params);
		requestQueue.add(stringRequest);
	}

	/**
	 * type 1 sends "1"; every other value sends "2".
	 */
	private void addTypeParam(Map<String, String> params) {
		if (type == 1) {
			params.put("msgType", "1");
		} else {
			params.put("msgType", "2");
		}
	}

	/**
	 * Both branches assign the same URL, so only msgType distinguishes the two lists.
	 */
	private void initRequestUrl() {
		if (type == 1) {
			requestUrl = "http://www.server.example/petweb/actions/common.action?uid=getUserSystemMsg";
		} else {
			requestUrl = "http://www.server.example/petweb/actions/common.action?uid=getUserSystemMsg";
		}
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				final MessageViewHolder holder = new MessageViewHolder();
				convertView = LayoutInflater.from(
						Fragment_message.this.getActivity()).inflate(
						R.layout.item_message_my, null);
				// valueView2 is looked up here because bindViews does not set it; it is hidden
				// only for type 2.
				holder.valueView2 = (TextView) convertView
						.findViewById(R.id.tv_value_2);
				if (type == 2) {
					holder.valueView2.setVisibility(View.GONE);
				}
				bindViews(holder, convertView);
				convertView.setTag(holder);
			}
			final MessageViewHolder holder = (MessageViewHolder) convertView
					.getTag();
			final Message message = messages.get(position);
			bindItem(holder, message);
			return convertView;

		}

		private void bindItem(MessageViewHolder holder, Message message) {
			holder.timeView.setText(message.getSendTime());
			holder.contentView.setText(message.getMsgcontent());
			if (message.getHasread().equals("0")) {// 0为未读
				messageHandler.sendEmptyMessage(17);
				// Once any unread row is bound, hasUnread becomes true.
				hasUnread = true;
				holder.redPointView.setVisibility(View.VISIBLE);
			} else {
				holder.redPointView.setVisibility(View.INVISIBLE);
			}
		}

		private void bindViews(MessageViewHolder holder, View convertView) {
			holder.timeView = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_value_1);
			holder.redPointView = (TextView) convertView
					.findViewById(R.id.tv_red_point);
		}

		class MessageViewHolder {
			TextView timeView;
			TextView valueView2;
			TextView redPointView;
			TextView contentView;
		}
	}

	Handler messageHandler = new MessageHandler(this);
	private boolean hasUnread = false;

	// 更改消息状态为已读
	final void markMessagesRead() {
		Map<String, String> params = new HashMap<String, String>();
		MyVolloy.setUserToken(getActivity(), params);
		if (type == 1) {
			params.put("msgType", "1");
		} else if (type == 2) {
			params.put("msgType", "2");
		}
		MyParamsStringRequest stringRequest = new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/common.action?uid=saveUserReadMsg",
				new SuccessResponseListener(this), this.getActivity(), params);
		requestQueue.add(stringRequest);
	}

	boolean firstLoad = true;

}
