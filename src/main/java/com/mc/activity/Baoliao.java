/*
 * Lists the user's own shares in a pull-to-refresh list, loading pages of five from
 * getShareInfoList with type "1" and the user's uid. BaoliaoListResponseListener handles each
 * page. Pulling down clears the list and restarts at page 1, and pulling up requests the next
 * page. Both only act while canRefresh is true and clear it first, so overlapping loads are
 * blocked. A broadcast with the reload action restarts from page 1 once, and ShareListAdapter
 * renders each item with its review status.
 */
package com.mc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.entrty.BaoliaoItem;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chongle.mc.piclovethis.R;

public class Baoliao extends baseActivity {

	PullToRefreshListView refreshListView;
	BaseAdapter adapter;
	List<BaoliaoItem> items;
	protected static final String NONE = null;
	/**
	 * Load gate: the pull handlers only request data while this is true and set it to false first.
	 */
	boolean canRefresh = false;
	/**
	 * One-based page number sent with each request; for example, after two pull-ups from a fresh
	 * load it is 3.
	 */
	int pageIndex = 1;
	/**
	 * Kept as a string; String.valueOf on it in loadData returns the same text.
	 */
	private String pageSize = "5";
	BroadcastReceiver broadcastReceiver;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_bl_my);
	}

	@Override
	public void initView() {
		this.refreshListView = (PullToRefreshListView) findViewById(R.id.ll_main);
		// BOTH enables pull-down and pull-up, which map to the two callbacks in RefreshListener.
		this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		Tools.setPullToRefresh(refreshListView);
		registerReloadReceiver();
	}

	private void registerReloadReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mc.activity.MyBroadcastReceiver_6");
		broadcastReceiver = new ReloadReceiver();
		// Registered here and unregistered either by the receiver itself after its first broadcast
		// or in onDestroy.
		this.registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	public void initData() {
		setHeadTitle(R.string.blhj);
		items = new ArrayList<BaoliaoItem>();
		loadData();
	}

	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		MyVolloy.setUserUid(this, params);
		MyParamsStringRequest request = new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/common.action?uid=getShareInfoList",
				new BaoliaoListResponseListener(this), this, params);
		requestQueue.add(request);
	}

	@Override
	public void initListener() {
		this.refreshListView.setOnRefreshListener(new RefreshListener());
	}

	/**
	 * Starts BaoliaoIng so a new share can be submitted.
	 */
	public void onclick(View v) {
		Intent intent = new Intent(this, BaoliaoIng.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver nulls this field after unregistering itself; the check avoids a second
		// unregisterReceiver, which Android rejects with IllegalArgumentException.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	class ShareListAdapter extends BaseAdapter {
		final Baoliao self = Baoliao.this;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is only inflated and wired to a new holder when no recycled view is
			// passed in; recycled views reuse their holder from the tag.
			if (convertView == null) {
				ItemViewHolder holder = new ItemViewHolder();
				convertView = LayoutInflater.from(Baoliao.this).inflate(
						R.layout.item_bl, null);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tv_url);
				holder.reasonText = (TextView) convertView
						.findViewById(R.id.tv_why);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.tv_state);
				convertView.setTag(holder);
			}

			ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
			BaoliaoItem item = items.get(position);
			bindItem(item, holder);
			return convertView;
		}

		private void bindItem(BaoliaoItem item, ItemViewHolder holder) {
			holder.titleText.setText(item.getTitle());
			holder.reasonText.setText(item.getShareReason());
			holder.statusText.setText(getStatusText(item.getStatus()));
			String sourceLink = item.getSourceLink();
			// A fresh listener is set on every bind, so a recycled row opens the link of the item
			// it now shows, not the old one.
			holder.titleText.setOnClickListener(new BaoliaoItemClickListener(this,sourceLink));

		}

		/**
		 * Maps the server status code to a label: "2" and "1" get their own labels, and any other
		 * value, including an empty string, falls to the last label.
		 */
		private String getStatusText(String status) {

			if (status.equals("2")) {
				return "未通过";
			} else if (status.equals("1")) {
				return "已通过";
			} else {
				return "未审核";
			}

		}

		class ItemViewHolder {
			TextView titleText;
			TextView reasonText;
			TextView statusText;
		}
	}

	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (canRefresh) {
				canRefresh = false;
				// The list is emptied and the page reset before loading, so page 1 starts from an
				// empty list rather than being appended to old rows.
				items.clear();
				pageIndex = 1;
				loadData();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (canRefresh) {
				canRefresh = false;
				// The page is advanced before loading, so the request asks for the page after the
				// last one shown.
				pageIndex += 1;
				loadData();
			}
		}

	}

	class ReloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.mc.activity.MyBroadcastReceiver_6")) {
				items.clear();
				pageIndex = 1;
				loadData();
				// The receiver removes itself after one reload, so later broadcasts to this
				// activity instance are ignored; nulling the field tells onDestroy to skip
				// unregistering.
				context.unregisterReceiver(this);
				broadcastReceiver = null;
			}
		}
	}

}
