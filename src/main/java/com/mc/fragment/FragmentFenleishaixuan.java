/*
 * Lists product categories, each with a nested grid of subcategories, or queues the mall query
 * instead, depending on mode. newInstance stores the mode, onCreateView builds the queue and the
 * list, and loadByMode picks which POST to send. Replies go to FenleiResponseListener, or through
 * FenleiMallRequest to MailResponseListener; both are handed this fragment. CategoryAdapter reads
 * the categories field and passes each row's subcategories to a SubsortAdapter through the shared
 * subsorts field.
 */
package com.mc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.mc.common.AppConstants;
import com.mc.entrty.Fenlei;
import com.mc.entrty.Mail;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.util.BaseTools;
import com.mc.util.Tools;
import com.mc.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentFenleishaixuan extends Fragment implements AppConstants {

	List<Fenlei> categories;
	String[] categoryNames = { "宠物狗粮", "狗罐头", "零食系列", "保健系列", "日常用品", "美容器材",
			"宠物玩具", "宠物玩具", "医疗药用", "香波淋雨" };

	/**
	 * Read by loadByMode and by both adapters; loadByMode takes the category path for any value
	 * other than 2.
	 */
	int mode = 1; // 1：分类 2：筛选

	ListView listView;
	View rootView;
	BaseAdapter adapter;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	List<Mail> mails;
	List<Mail> chinaMails;
	List<Mail> abroadMails;
	List<Fenlei> subsorts;
	private boolean loaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.listview, null);

		// findViews
		initViews();

		// initViews must run first, because loadByMode queues on requestQueue, which initViews
		// assigns.
		loadByMode();

		setupEmpty();

		return rootView;
	}

	/**
	 * mode is set on the new instance before onCreateView reads it.
	 */
	public static FragmentFenleishaixuan newInstance(int mode) {
		FragmentFenleishaixuan fragmentFenlei = new FragmentFenleishaixuan();
		fragmentFenlei.mode = mode;
		return fragmentFenlei;
	}

	private void setupEmpty() {
	}

	private void loadByMode() {
		if (mode == 2) {
			loadMall();
		} else {
			loadSortInfos();
		}
	}

	private void loadMall() {
		// 获取商品列表
		FenleiMallRequest mallRequest = new FenleiMallRequest(this, Request.Method.POST,
				"http://www.petshop.example/petweb/actions/getSource.action?uid=getprodMall",
				new MailResponseListener(this), MyVolloy.getErrorListener());
		// The header is set after the request is built and before it is queued, so it is sent with
		// the request.
		Tools.setHead(mallRequest, getActivity());
		requestQueue.add(mallRequest);
	}

	private void loadSortInfos() {
		// 获取分类信息
		HashMap<String, String> post = new HashMap<String, String>();

		// 把用户令牌放入Map中
		MyVolloy.setUserToken(getActivity(), post);

		MyParamsStringRequest sortInfoRequest = new MyParamsStringRequest(
				Request.Method.POST,
				"http://www.petshop.example/petweb/actions/getSource.action?uid=getSortInfos",
				new FenleiResponseListener(this), MyVolloy.getErrorListener(),
				post);
		Tools.setHead(sortInfoRequest, getActivity());
		requestQueue.add(sortInfoRequest);
	}

	private void initViews() {

		requestQueue = MyVolloy.getRequestQueue(getActivity());
		imageLoader = MyVolloy.getImageLoader(getActivity());

		listView = (ListView) rootView.findViewById(R.id.lv_1);
		mails = new ArrayList<Mail>();
	}

	class CategoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// In mode 2 the list always has two rows and never reads categories; in any other mode
			// categories must be non-null by the time the list asks for its count.
			if (mode == 2) {
				return 2;
			} else {
				return categories.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// Rows expose no item data; getItem returns null for every position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			View view = convertView;
			CategoryViewHolder holder = null;

			if (view == null) {
				holder = new CategoryViewHolder();
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_shangpinfenlei_1, null);
				holder.icon = (ImageView) view.findViewById(R.id.iv_head);
				holder.title = (TextView) view.findViewById(R.id.tv_head);
				// The listener uses moni_7 as both its default and its error image, while the icon
				// below is loaded through the universal image loader instead.
				holder.imageListener = ImageLoader.getImageListener(holder.icon,
						R.drawable.moni_7, R.drawable.moni_7);
				holder.grid = (MyGridView) view.findViewById(R.id.gv_1);
				view.setTag(holder);
			}

			holder = (CategoryViewHolder) view.getTag();

			// Rows are filled only in mode 1; in any other mode the inflated or recycled row is
			// returned unchanged.
			if (mode == 1) {
				holder.title.setText(categories.get(index).getName());

				if (categories.get(index).getSortIcon() != null) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
							categories.get(index).getSortIcon(), holder.icon);
				}

				// The order matters: subsorts must be set before SubsortAdapter is constructed,
				// because its field initializer copies the list at that moment. For example, row 0
				// sets the field to category 0's list and its adapter keeps that list; when row 1
				// later overwrites the field, row 0's grid is left unchanged.
				subsorts = categories.get(index).getSubsorts();
				holder.grid.setAdapter(new SubsortAdapter());
			}

			return view;
		}

		class CategoryViewHolder {
			ImageView icon;
			TextView title;
			ImageLoader.ImageListener imageListener;
			MyGridView grid;
		}
	}

	class SubsortAdapter extends BaseAdapter {
		final FragmentFenleishaixuan fragment = FragmentFenleishaixuan.this;

		// 创建时的子分类列表，避免其他分类覆盖共享字段
		List<Fenlei> items = subsorts;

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
		public View getView(int index, View convertView, ViewGroup parent) {
			View view = convertView;
			SubsortViewHolder holder = null;

			if (view == null) {
				holder = new SubsortViewHolder();
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_textview, null);
				holder.nameText = (TextView) view
						.findViewById(R.id.tv_value_1);
				holder.icon = (ImageView) view.findViewById(R.id.iv_value_2);
				view.setTag(holder);
			}

			holder = (SubsortViewHolder) view.getTag();
			holder.nameText.setText(items.get(index).getName());
			BaseTools.setWidthAndHeght(getActivity(), holder.nameText, -1, 11);

			final Fenlei sub = items.get(index);
			// A new listener is attached on every bind, so a recycled row opens the subcategory
			// now at this position rather than the one it showed before.
			view.setOnClickListener(new SearchEndClickListener(this, sub));

			return view;
		}

		class SubsortViewHolder {
			TextView nameText;
			ImageView icon;
		}

	}

}
