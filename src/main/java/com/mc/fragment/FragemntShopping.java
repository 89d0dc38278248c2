/*
 * Shows mall entries in two grids and opens a search-result screen for whichever entry is tapped.
 * onCreateView inflates the layout, takes the shared Volley queue, looks up both grids, queues a
 * POST for the mall list, and then attaches this fragment as the click handler of both grids. The
 * reply is handled asynchronously by MallRequest and MallListener, which both receive this
 * fragment. MallAdapter turns a list of Mail entries into cells that show only an image.
 */
package com.mc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import chongle.mc.piclovethis.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.mc.activity.SearchEnd;
import com.mc.common.AppConstants;
import com.mc.entrty.Mail;
import com.mc.httpUtil.MyVolloy;
import com.mc.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragemntShopping extends Fragment implements AdapterView.OnItemClickListener,
		AppConstants {

	RequestQueue requestQueue;
	List<Mail> mallList, pets;
	View rootView;

	GridView gridOne;
	GridView gridTwo;

	BaseAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shopping, null);
		requestQueue = MyVolloy.getRequestQueue(getActivity());
		// findViews must run before bindListeners, which dereferences both grids; initData only
		// queues the request, so its response arrives after this method has returned.
		findViews();
		initData();
		bindListeners();

		return rootView;
	}

	private void initData() {
		loadMalls();
	}

	private void bindListeners() {
		// 设置监听器
		gridOne.setOnItemClickListener(this);
		// Both grids share this one handler; onItemClick reads the item from the grid that was
		// tapped, so it works for either.
		gridTwo.setOnItemClickListener(this);
	}

	private void findViews() {
		gridOne = (GridView) rootView.findViewById(R.id.gv_1);
		gridTwo = (GridView) rootView.findViewById(R.id.gv_2);
	}

	private void loadMalls() {
		// 定义请求
		MallRequest request = new MallRequest(this, Request.Method.POST,
				"http://www.petshop.example/petweb/actions/getSource.action?uid=getprodMall",
				new MallListener(this), MyVolloy.getErrorListener());

		// 设置请求头
		Tools.setHead(request, getActivity());

		// 加入请求队列
		requestQueue.add(request);
	}

	/**
	 * Backs a grid with a list of Mail entries; item ids are just positions, and each cell shows
	 * only the mall icon.
	 */
	class MallAdapter extends BaseAdapter {

		List<Mail> mails;

		public MallAdapter(List<Mail> mails) {
			super();
			this.mails = mails;
		}

		@Override
		public int getCount() {
			return mails.size();
		}

		@Override
		public Object getItem(int position) {
			return mails.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ShoppingViewHolder holder = null;

			// A cell is inflated only when no recycled view is passed in; the holder stored as the
			// tag caches the ImageView so later binds skip findViewById.
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_for_shopping, null);
				holder = new ShoppingViewHolder();
				holder.icon = (ImageView) view.findViewById(R.id.iv_value_2);
				view.setTag(holder);
			}

			holder = (ShoppingViewHolder) view.getTag();

			// 显示图片
			if (mails.get(position).getMallIcon() != null) {
				// The icon is requested only when its URL is non-null.
				ImageLoader.getInstance().displayImage(mails.get(position).getMallIcon(),
						holder.icon);
			}

			return view;
		}

		class ShoppingViewHolder {
			ImageView icon;
		}

	}

	/**
	 * 控件监听方法
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on the grid's adapter returning Mail items, as MallAdapter.getItem does.
		Mail mail = (Mail) parent.getAdapter().getItem(position);

		// 跳转到搜索结果界面
		Intent i_mall = new Intent(getActivity(), SearchEnd.class);
		// searchType 1 goes with a mall id as searchValue, and name carries the mall description
		// to the result screen.
		i_mall.putExtra("searchType", 1);
		i_mall.putExtra("searchValue", mail.getMallId());// mallId,查询条件的参数
        i_mall.putExtra("name", mail.getDesc());
		startActivity(i_mall);
	}

}
