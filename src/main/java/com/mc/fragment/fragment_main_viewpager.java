/*
 * Shows one list of items, page by page, in a pull-to-refresh list. The int type and the flags set
 * by the factories choose the category, the adapter and the layout. onCreateView builds the views,
 * then either requests ads (type 1 outside collect mode) or requests the first page straight away.
 * updateList turns the shared items list into a new adapter on the first page, or just redraws on
 * later pages. Pulling down starts over at pageStart 0, pulling up asks for the next page, and
 * canRefresh blocks further pulls until updateList has run. In collect mode, selected rows are
 * removed both locally and on the server.
 */
package com.mc.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.view.CustomProgressDialog;

import chongle.mc.piclovethis.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.activity.IndexActivity;
import com.mc.citryChoose.Activity01;
import com.mc.common.AppConstants;
import com.mc.entrty.Ad;
import com.mc.entrty.Item;
import com.mc.entrty.Quyu;
import com.mc.httpUtil.HttpUtil;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.util.BaseTools;
import com.mc.util.GetTypeAndmail;
import com.mc.util.LogTools;
import com.mc.util.SetListViewHeight;
import com.mc.util.Showpop;
import com.mc.util.Tools;
import com.mc.view.GroupImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class fragment_main_viewpager extends Fragment implements View.OnClickListener,AppConstants
{
	private View rootView;
	private ConvenientBanner banner;

	/**
	 * Rows shown by every item adapter here, indexed by adapter position; cleared on pull-down and
	 * removed from in place by the delete branch of onClick.
	 */
	List<Item> items;
	List<Ad> adList;
	/**
	 * Image addresses handed to the banner in createBannerHeader; this class reads it but never
	 * assigns it.
	 */
	List<String> bannerUrls;
	private RequestQueue requestQueue;
	/** 更新完了(UI更新用) */
	static final int MSG_COMPLETE_REFRESH = 9111;
	/**
	 * Stays true until the first page for type 1 outside collect mode adds the banner header, so
	 * the header is added once per view; initViews sets it back to true.
	 */
	private boolean firstLoad=true;
	public boolean isCollect = false;// 是否是收藏页面
	
	// 区域切换：图标
	private ImageView quyuIcon1, quyuIcon2;
	// 区域切换：主题文字
	private TextView quyuText1, titleText;
	TextView quyuText2;
	// 区域列表
	private List<Quyu> quyuList;
	// 显示区域的popup
	PopupWindow quyuPopup;
	public PullToRefreshListView pullToRefreshList;
	/* 加载进度条 */
	public CustomProgressDialog progressDialog;
	public boolean normalMode = true;// 普通模式：不能操作删除
	boolean selectMode = false;// 选择模式：可以选择多个
	/**
	 * Indexes chosen in select mode, stored as the clicked list position minus one so they match
	 * the adapter positions the selectable adapters compare against.
	 */
	public ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	// 开始
	private int pageStart = 0;
	/**
	 * Sent as limit with every list request, while startNum comes from pageStart, which starts at
	 * 0 and grows by one per pull-up.
	 */
	private String pageSize = "10";

	private ImageView deleteIcon;
	// 是否在刷新中
	private boolean canRefresh = false;
	// 是否在加载中
	private boolean loading = false;
	Item selectedItem;
	// 页面类型
	int type;

	/** Handler(为了更新UI) */
	Handler handler = new RefreshHandler(this);
	/**
	 * Replaced by updateList on each first page; later pages, clicks and deletions only call
	 * notifyDataSetChanged on it, so it is null until updateList first runs.
	 */
	BaseAdapter adapter;
	/** 是否按内容撑开列表高度 */
	private boolean nested = false;

	/**
	 * All three factories set type; this one leaves nested and isCollect false.
	 */
	public static fragment_main_viewpager newInstance(int type) {
		fragment_main_viewpager fragment = new fragment_main_viewpager();
		fragment.type = type;
		return fragment;
	}

	/**
	 * nested true makes updateList stretch the list view to its content height after setting or
	 * refreshing the adapter.
	 */
	public static fragment_main_viewpager newInstanceNested(int type,
			boolean nested) {
		fragment_main_viewpager fragment = new fragment_main_viewpager();
		fragment.type = type;
		fragment.nested = nested;
		return fragment;
	}

	/**
	 * Collect mode switches to the saved-items endpoint, adds an empty view and long-press
	 * handling, and sends app type 8 for type 1.
	 */
	public static fragment_main_viewpager newInstanceForCollect(int type,
			boolean isCollect) {
		fragment_main_viewpager fragment = new fragment_main_viewpager();
		fragment.type = type;
		fragment.isCollect = isCollect;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.main_viewpager, null);
		initViews();

		// For type 1 outside collect mode only the ads are requested here; this method does not
		// call loadItems in that case.
		if (type == 1 && !isCollect) {
			loadAds();
		} else {
			/* 否则直接获取列表数据 */
			loadItems();
		}

		// Listeners are bound only after initViews has looked up every view they attach to.
		bindListeners();
		return rootView;
	}

	private void loadAds() {
		String url = HttpUtil.getUrl("petweb/actions/getSource.action?uid=getAdvertising", null);
		AdListRequest request = new AdListRequest(this, url,
				new AdResponseListener(this), MyVolloy.getErrorListener(getActivity()));
		// requestQueue was obtained in initViews, which must run first.
		requestQueue.add(request);
	}

	private void bindListeners() {
		quyuIcon1.setOnClickListener(this);
		quyuIcon2.setOnClickListener(this);
		quyuText1.setOnClickListener(this);
		quyuText2.setOnClickListener(this);
		// 刷新：上拉/下拉回调
		pullToRefreshList.setOnRefreshListener(new RefreshListener());
		// 列表点击时的回调
		pullToRefreshList.setOnItemClickListener(new ItemClickListener());
		// Long-press handling is attached only in collect mode.
		if (isCollect) {
			// 列表长按事件
			pullToRefreshList.getRefreshableView()
					.setOnItemLongClickListener(new ItemLongClickListener(this));
		}
		// Pauses image loading while the list is scrolled by touch or flung, and resumes it when
		// scrolling stops.
		pullToRefreshList.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
	}

	/**
	 * Looks up the delete icon in the host activity rather than in rootView, and registers this
	 * fragment as its listener so a tap reaches the iv_delect branch of onClick. deleteIcon stays
	 * null until this runs, yet both the delete branch and the last-deselect path use it.
	 */
	public void showDeleteIcon() {
		deleteIcon = (ImageView) getActivity().findViewById(R.id.iv_delect);
		deleteIcon.setVisibility(View.VISIBLE);
		deleteIcon.setOnClickListener(this);
	}

	/**
	 * Queues one page request with startNum set to pageStart (0, then 1, 2 and so on after each
	 * pull-up), limit set to pageSize and appType from getAppType. The user token is added to the
	 * same map before the request is built. Replies go to ItemListResponseListener, and errors go
	 * to a listener that is also given the list view.
	 */
	final void loadItems() {
		// url:请求列表的网址
		String url = getRequestUrl();
		// type:请求的页面代表的品类类型
		String type = getAppType();
		/* 联网部分：参数 */
		Map<String, String> map = new HashMap<String, String>();
		map.put("startNum", String.valueOf(pageStart));
		map.put("limit", pageSize);
		map.put("appType", type);
		MyVolloy.setUserToken(getActivity(), map);
		LogTools.logMc("白菜发送的是" + map + "url是" + url);
		/* 联网部分：request */
		MyParamsStringRequest request = new MyParamsStringRequest(url,
				new ItemListResponseListener(this), MyVolloy.getErrorListener(getActivity(),
						pullToRefreshList), map);
		requestQueue.add(request);
	}

	/**
	 * 获取当此页面类型应对的服务器产品类型
	 * 
	 * @return
	 */
	private String getAppType() {
		String type;
		if (isCollect) {
			/* 收藏页面，特判 */
			if (this.type == 1) {
				type = GetTypeAndmail.getApptype(8);
			} else {
				type = GetTypeAndmail.getApptype(this.type);
			}
		} else {
			type = GetTypeAndmail.getApptype(this.type);
		}
		return type;
	}

	private String getRequestUrl() {
		// Collect mode asks for the user's saved items; other modes ask for products of the given
		// type.
		if (isCollect) {
			return "http://www.shop.example/petweb/actions/getCoreSv.action?uid=getUsercollect";
		} else {
			return "http://www.shop.example/petweb/actions/getCoreSv.action?uid=getProductByType";

		}
	}

	final void updateList() {
		// pageStart 0 means a fresh list (first load or pull-down), so a new adapter is chosen and
		// set; any other value means rows were added to items and only a redraw is needed.
		if (pageStart == 0) {
			// pageStart为0说明这是第一页内容
			/* 判断应该显示的Adapter是哪一种 */
			switch (type) {
			// Type 5 gets its own row layout, which includes a publisher name and avatar.
			case 5:
				adapter = new ProductAdapter();
				break;
			case 1:
				if (isCollect) {
					adapter = new SelectableItemAdapter();
				} else {
					if (firstLoad) {
						// 第一次加载：创建广告页面
						firstLoad = false;
						// The header is added before setAdapter below. It becomes a second row
						// ahead of the items, which is why ItemClickListener subtracts 2 for this
						// type.
						pullToRefreshList.getRefreshableView()
								.addHeaderView(createBannerHeader());
						adapter = new ItemAdapter();
					} else {
						// On later first pages the banner header stays in place, but the
						// selectable adapter replaces ItemAdapter.
						adapter = new SelectableItemAdapter();
					}

				}

				break;
			default:
				adapter = new SelectableItemAdapter();
				break;
			}
			pullToRefreshList.setAdapter(adapter);
			if (nested)
				SetListViewHeight.setListViewHeight(pullToRefreshList
						.getRefreshableView());
			Tools.setEmptyView(pullToRefreshList, getActivity());
		} else {
			// 后续页
			adapter.notifyDataSetChanged();
			if (isCollect && nested)
				SetListViewHeight.setListViewHeight(pullToRefreshList
						.getRefreshableView());
		}
		// 处理结束后复原状态
		canRefresh = true;
		// canRefresh was set to true just above, which reopens pull-to-refresh; onRefreshComplete
		// ends the pull indicator, and dismiss closes the dialog shown in initViews.
		pullToRefreshList.onRefreshComplete();
		progressDialog.dismiss();
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		// 联网用
		requestQueue = MyVolloy.getRequestQueue(getActivity());
		// 界面
		pullToRefreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.ll_main);
		// BOTH enables pull-down (reload from page 0) and pull-up (next page), both handled by
		// RefreshListener.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList.setShowIndicator(false);
		pullToRefreshList.setScrollingWhileRefreshingEnabled(true);
		Tools.setPullToRefresh(pullToRefreshList);

		if (isCollect)
			pullToRefreshList.setEmptyView(LayoutInflater.from(getActivity()).inflate(
					R.layout.no_content, null));
		// The area bar ic_1 is shown only for type 4 in a plain, non-nested list; showQuyuPopup
		// anchors its popup to it.
		if (type == 4 && !isCollect && !nested)
			rootView.findViewById(R.id.ic_1).setVisibility(View.VISIBLE);

		// 分类：图标
		quyuIcon1 = (ImageView) rootView.findViewById(R.id.iv_quyu_1);
		quyuIcon2 = (ImageView) rootView.findViewById(R.id.iv_quyu_2);
		// 分类：文字
		quyuText1 = (TextView) rootView.findViewById(R.id.tv_quyu_1);
		quyuText2 = (TextView) rootView.findViewById(R.id.tv_quyu_2);
		// 分类：列表
		quyuList = new ArrayList<Quyu>();
		// 标题
		titleText = (TextView) getActivity().findViewById(R.id.top);
		// A fresh items list, firstLoad true and a visible progress dialog mean each new view
		// starts empty; the dialog stays up until updateList dismisses it.
		items = new ArrayList<Item>();
		firstLoad = true;// 是否是第一次加载
		progressDialog = CustomProgressDialog.createDialog(getActivity());
		progressDialog.show();
	}

	/**
	 * Fills the shared fields for the main_item layout and makes the collect count visible for
	 * type 4. ItemAdapter and SelectableItemAdapter use it; ProductAdapter does not.
	 */
	public void initHolder(View v,ViewHolder holder) {
		holder.nameText = (TextView) v.findViewById(R.id.tv_name);
		holder.descText = (TextView) v.findViewById(R.id.tv_desc);
		holder.topText = (TextView) v.findViewById(R.id.tv_top);
		holder.commentCountText = (TextView) v.findViewById(R.id.tv_comment_count);
		holder.goodText = (TextView) v.findViewById(R.id.tv_good);
		holder.collectCountText = (TextView) v.findViewById(R.id.action_settings);
		if (type == 4)
			holder.collectCountText.setVisibility(View.VISIBLE);
		holder.itemImage = (ImageView) v.findViewById(R.id.iv_item);
		holder.timeText = (TextView) v.findViewById(R.id.time);
		holder.labelText = (TextView) v.findViewById(R.id.tv_lable);
	}

	/**
	 * Writes one item into a holder. Null or empty text is blanked and null counts are shown as 0,
	 * so a recycled row never keeps the previous item's values. position is not used.
	 */
	public void bindItem(Item item,ViewHolder holder,int position) {
		// 商品图片:获取图片地址并联网到imageview显示
		ImageLoader.getInstance()
				.displayImage(item.getAppMinpic(),
						holder.itemImage,
								MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
		if (item.getName() != null) {
			// 商品名字
			holder.nameText.setText(item.getName());
		} else {
			holder.nameText.setText(null);
		}
		if (!TextUtils.isEmpty(item.getDesc())) {
			// 商品简介
			holder.descText.setText(item.getDesc());
		} else {
			holder.descText.setText(null);
		}
		// 商品标签：平台
		GetTypeAndmail.add(item.getMallName(), item.getAppType(), holder.topText);
		if (item.getCommentnum() != null) {
			// 品论数量
			holder.commentCountText.setText(item.getCommentnum());
		} else {
			holder.commentCountText.setText("0");
		}
	// The praise and not-worth counts are passed together to Tools.isNullString, which fills
	// goodText.
	Tools.isNullString(item.getPraisenum(),item.getNotworthnum(),holder.goodText,true);
		holder.timeText.setText(item.getDateTime());
		String sticky = item.getIsTop();
		if (isTopItem(sticky)) {
			// 如果是置顶商品：展示图标
			holder.labelText.setVisibility(View.VISIBLE);
		} else {
			holder.labelText.setVisibility(View.INVISIBLE);
		}

		if (item.getCollectnum() != null) {
			holder.collectCountText.setText(item.getCollectnum());
		} else {
			holder.collectCountText.setText("0");
		}
	
	}
	
	
	
	/**
	 * 是否是置顶商品
	 * 
	 * @param sticky
	 * @return
	 */
	private boolean isTopItem(String sticky) {
		// Only the exact string 1 marks a top item; null or any other value does not.
		return sticky != null && sticky.equals("1");
	}

	/**
	 * One holder class serves all three item adapters. Each fills only the fields its layout has,
	 * so the containers and publisher fields stay null for ItemAdapter rows.
	 */
	public class ViewHolder {
		LinearLayout llContainer;//SelectableItemAdapter中，item所在区域容器
		RelativeLayout rlContainer;//SelectableItemAdapter中，item所在区域容器
		ImageView itemImage;
		TextView nameText;
		TextView descText;
		TextView topText;
		TextView timeText;
		TextView commentCountText;
		TextView labelText;
		TextView goodText;
		TextView collectCountText;
		TextView publisherText;
		GroupImageView groupImage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delect:
			// Sorting ascending matters, because each removal shifts every later row down by one,
			// and the loop subtracts j, the count removed so far. For example, selections [4, 1]
			// sort to [1, 4]: row 1 is removed with j 0, then 4 becomes index 3 with j 1.
			sortSelected();
			int first = 1;
			String collectIds = "";
			int j = 0;
			for (Integer selected : selectedPositions) {
				int i = selected-j;
				LogTools.logMc("这一次的i是" + i + "\n这一次的j是" + j);
				// Indexes that no longer fit, for example after a pull-down shrank items, are
				// skipped and not counted in j.
				if (i < items.size()) {
					LogTools.logMc("这一次sssss的i是" + i + "\n这一次ssss的j是" + j);
					// first makes the ids join with commas and no leading comma, giving a,b,c for
					// three rows.
					if (first == 1) {
						first = 2;
						collectIds =  items.get(i).getCollectId();
					} else {
						collectIds += ","+items.get(i).getCollectId();
					}
					items.remove(i);
					j++;
				}

			}
			// The server is called only if at least one row was removed; the local list has
			// already changed before any reply arrives.
			if(collectIds.length()!=0)deleteCollects(collectIds);
			selectedPositions.clear();
			deleteIcon.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
			// Restores the normal title and clears both mode flags.
			updateSelectionTitle(true);
			break;
		case R.id.iv_quyu_1:
		case R.id.tv_quyu_1:
			// 点击图标
			// 切换区域按钮
			startActivityForResult(new Intent(getActivity(), Activity01.class), 17);
			break;
		case R.id.iv_quyu_2:
		case R.id.tv_quyu_2:
			// 点击图标
			// 切换区域按钮
			showQuyuPopup();
			break;
		default:
			break;
		}
	}

	/**
	 * 选中的项自然排序
	 */
	private void sortSelected() {
		// Integer natural order, i.e. ascending.
		Collections.sort(selectedPositions);
	}

	/**
	 * Sends all comma-joined ids in one request together with the user token. The reply goes to
	 * LogResponseListener, and this method does not reload the list.
	 */
	private void deleteCollects(String collectIds) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("collectId", collectIds);
		MyVolloy.setUserToken(getActivity(), params);
		MyParamsStringRequest request = new MyParamsStringRequest(
				"http://www.shop.example/petweb/actions/common.action?uid=delUsercollect",
				new LogResponseListener(this), MyVolloy.getErrorListener(getActivity()),
				params);
		requestQueue.add(request);
	}

	/** 列表项点击回调 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// In select mode a tap toggles the row at position minus one. remove is given an
			// Integer, so it removes by value rather than by index.
			if (selectMode) {
				if (selectedPositions.contains(position - 1)) {
					selectedPositions.remove(Integer.valueOf(position - 1));
					updateSelectionTitle(false);
					// Removing the last selection hides the delete icon and resets the title,
					// which also ends select mode.
					if (selectedPositions.size() == 0) {
						deleteIcon.setVisibility(View.INVISIBLE);

						updateSelectionTitle(true);
					}
				} else {
					selectedPositions.add(position - 1);
					updateSelectionTitle(false);
				}
				adapter.notifyDataSetChanged();
			} else {
				Intent intent = new Intent(getActivity(),
						IndexActivity.class);
				// For type 1 outside collect mode the banner header is a second row before the
				// items, so two are subtracted; other pages subtract one.
				if (type == 1 && !isCollect) {
					intent.putExtra("value", items.get(position - 2));
				} else {
					intent.putExtra("value", items.get(position - 1));
				}

				startActivity(intent);
			}

		}

	}

	/* 下拉刷新 */
	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			/* 刷新的最新数据 */
			if (canRefresh) {
				// 下拉过程中不允许重复请求
				canRefresh = false;
				// Clearing and redrawing first makes the old rows disappear at once; pageStart 0
				// then makes updateList build a new adapter.
				items.clear();
				adapter.notifyDataSetChanged();
				pageStart = 0;
				// The ad page also reloads its three five-item product lists.
				if (type == 1 && !isCollect) {
					loadCheapProducts();
					loadLimitedProducts();
					loadGoodsProducts();
				}
				loadItems();
				// Also schedules MSG_COMPLETE_REFRESH six seconds later through handler.
				new RefreshTask().execute();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (canRefresh) {
				canRefresh = false;

				// The next page is asked for by raising startNum by one.
				pageStart++;
				loadItems();
			}
		}
	}

	/**
	 * 刷新异步
	 * 
	 * 
	 */
	class RefreshTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Only posts a message to handler with a 6000 ms delay, and then returns;
			// RefreshHandler handles MSG_COMPLETE_REFRESH when it arrives.
			handler.sendEmptyMessageDelayed(MSG_COMPLETE_REFRESH, 6000L);
			return null;
		}

	}

	/**
	 * false shows the selected count, e.g. 已选中 3 项 for three rows. true restores the title from
	 * R.string.wdsc and sets both normalMode and selectMode to false.
	 */
	void updateSelectionTitle(boolean normal) {
		if (!normal) {
			titleText.setText("已选中 " + selectedPositions.size() + " 项");
		} else {
			titleText.setText(R.string.wdsc);
			normalMode = false;
			selectMode = false;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sets the area text from the cityName extra before resultCode is checked; result code 17
		// sets the same text again.
		quyuText1.setText(data.getExtras().getString("cityName"));
		switch (resultCode) {
		case 17:
			quyuText1.setText(data.getExtras().getString("cityName"));
			break;

		default:
			break;
		}

	}

	/**
	 * Builds the banner header from bannerUrls drawn by NetworkHolderCreator. It turns pages every
	 * 5000 ms and uses one indicator drawable for other pages and one for the current page, then
	 * looks up the other ad views and requests their lists.
	 */
	private View createBannerHeader() {
		View header = getActivity().getLayoutInflater()
				.inflate(R.layout.ad, null);
		banner = (ConvenientBanner) header.findViewById(R.id.banner);
		// 加载图片：
		banner.setPages(new NetworkHolderCreator(this), bannerUrls);

		banner.startTurning(5000L)
				.setPageIndicator(
						new int[] { R.drawable.ic_page_indicator,
								R.drawable.ic_page_indicator_focused })
				.setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
		initAdViews(header);
		return header;
	}

	TextView adTitle2, adTitle3, adTitle4;
	ImageView adImage2, adImage3, adImage4;
	LinearLayout adLayout;
	RelativeLayout adContainer1;
	RelativeLayout adContainer2;

	/** 初始化其他广告视图 */
	private void initAdViews(View header) {
		adTitle2 = (TextView) header.findViewById(R.id.tv_ad_2);
		adTitle3 = (TextView) header.findViewById(R.id.tv_ad_3);
		adTitle4 = (TextView) header.findViewById(R.id.tv_ad_4);

		adImage2 = (ImageView) header.findViewById(R.id.iv_ad_2);
		adImage3 = (ImageView) header.findViewById(R.id.iv_ad_3);
		adImage4 = (ImageView) header.findViewById(R.id.iv_ad_4);

		adLayout = (LinearLayout) header.findViewById(R.id.linearLayout1);
		adContainer1 = (RelativeLayout) header.findViewById(R.id.ad_rl_1);
		adContainer2 = (RelativeLayout) header.findViewById(R.id.ad_rl_2);

		// Each of these requests asks for startNum 0 and limit 5, and each reply goes to its own
		// listener class.
		loadCheapProducts();
		loadLimitedProducts();
		loadGoodsProducts();
	}

	private void loadGoodsProducts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("startNum", "0");
		params.put("limit", "5");
		MyVolloy.setUserToken(getActivity(), params);
		MyParamsStringRequest request = new MyParamsStringRequest(
				Request.Method.POST,
				"http://www.shop.example/petweb/actions/getCoreSv.action?uid=getGoodsProduct",
				new GoodsProductResponseListener(this),
				MyVolloy.getErrorListener(getActivity()), params);
		// Tools.setHead adds headers to this request before it is queued.
		Tools.setHead(request, getActivity());
		requestQueue.add(request);
	}

	private void loadCheapProducts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("startNum", "0");
		params.put("limit", "5");
		MyVolloy.setUserToken(getActivity(), params);
		MyParamsStringRequest request = new MyParamsStringRequest(
				Request.Method.POST,
				"http://www.shop.example/petweb/actions/getCoreSv.action?uid=getCheapProduct",
				new CheapProductResponseListener(this),
				MyVolloy.getErrorListener(getActivity()), params);
		Tools.setHead(request, getActivity());
		requestQueue.add(request);
	}

	private void loadLimitedProducts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("startNum", "0");
		params.put("limit", "5");
		MyVolloy.setUserToken(getActivity(), params);
		MyParamsStringRequest request = new MyParamsStringRequest(
				Request.Method.POST,
				"http://www.shop.example/petweb/actions/getCoreSv.action?uid=getLimitedTimeProduct",
				new LimitedProductResponseListener(this),
				MyVolloy.getErrorListener(getActivity()), params);
		requestQueue.add(request);
	}

	/**
	 * Opens the detail screen for a given item and, unlike ItemClickListener, also passes type as
	 * an extra.
	 */
	void openItemDetail(Item item) {
		// 打开商品详情页面
		Intent detailIntent = new Intent(getActivity(), IndexActivity.class);
		detailIntent.putExtra("type", type);
		detailIntent.putExtra("value", item);
		startActivity(detailIntent);
	}

	/**
	 * Plain rows for the type 1 ad page; they get no selection background because the row
	 * containers are never looked up here.
	 */
	class ItemAdapter extends BaseAdapter {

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
			ViewHolder holder;
			// Views are inflated and looked up only for a new row; recycled rows reuse the holder
			// stored as their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.main_item, null);
				initHolder(convertView,holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Item item = items.get(position);

			bindItem(item,holder,position);
			return convertView;
		}
	}

	
	/**
	 * 可以 选中的Adapter
	 */
	class SelectableItemAdapter extends BaseAdapter {
		View emptyView;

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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getActivity().getLayoutInflater()
						.inflate(R.layout.main_item, null);
				// Type 4 rows also show imageView3.
				if (type == 4)
					((ImageView) convertView.findViewById(R.id.imageView3))
							.setVisibility(View.VISIBLE);
				else {
					if (type == 6 || type == 7) {
						ImageView imageView = (ImageView) convertView
								.findViewById(R.id.imageView2);
					}

				}
				// 封装
				holder.llContainer = (LinearLayout) convertView
						.findViewById(R.id.ll_1);
				holder.rlContainer = (RelativeLayout) convertView
						.findViewById(R.id.rl_1);
				initHolder(convertView,holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置背景：选中状态同
			if (selectedPositions.contains(position))
				

			{
				// Selected rows get the c_e5e5e5 background on both containers and others get
				// white; both branches set it because recycled rows carry the old colour.
				holder.llContainer
						.setBackgroundResource(R.color.c_e5e5e5);
				holder.rlContainer
						.setBackgroundResource(R.color.c_e5e5e5);
			} else {
				holder.llContainer
						.setBackgroundResource(R.color.white);
				holder.rlContainer
						.setBackgroundResource(R.color.white);
			}

			Item item = items.get(position);

			bindItem(item,holder,position);

			return convertView;
		}
	}

	/**
	 * Adapter for type 5 rows using main_item_2 with a publisher line and avatar; it fills its own
	 * holder fields and never calls initHolder.
	 */
	class ProductAdapter extends BaseAdapter {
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Item生成
				convertView = getActivity().getLayoutInflater()
						.inflate(R.layout.main_item_2, null);
				// 专用ViewHolder
				holder.itemImage = (ImageView) convertView
						.findViewById(R.id.iv_pic);// 商品图片
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_value);// 商品名
				holder.timeText = (TextView) convertView
						.findViewById(R.id.textView2);// 时间
				holder.commentCountText = (TextView) convertView
						.findViewById(R.id.tv_comment_num);// 品论数量
				holder.goodText = (TextView) convertView
						.findViewById(R.id.textView3);// 好数量
				holder.publisherText = (TextView) convertView
						.findViewById(R.id.textView1);// 发布者
				holder.groupImage = (GroupImageView) convertView
						.findViewById(R.id.imageView1);
				// 封装：为了颜色同步设置
				holder.llContainer = (LinearLayout) convertView
						.findViewById(R.id.ll_1);
				holder.rlContainer = (RelativeLayout) convertView
						.findViewById(R.id.rl_3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 绑定数据
			Item item = items.get(position);
			bindProductItem(item, holder);
			// 设置背景：选中状态同
			if (selectedPositions.contains(position))
			

			{
				holder.llContainer
						.setBackgroundResource(R.color.c_e5e5e5);
				holder.rlContainer
						.setBackgroundResource(R.color.c_e5e5e5);
			} else {
				holder.llContainer
						.setBackgroundResource(R.color.white);
				holder.rlContainer
						.setBackgroundResource(R.color.white);
			}
			return convertView;
		}

		private void bindProductItem(Item item, ViewHolder holder) {
			// 商品图片
			ImageLoader
					.getInstance()
					.displayImage(item.getAppMinpic(),
							holder.itemImage,
									MyImageLoder.getDisplayImageOptions(R.drawable.shaidan_default_load_688_282));
			holder.nameText.setText(item.getName());
			holder.timeText.setText(item.getDateTime());
			// Unlike bindItem, the comment count is shown as given, with no 0 default for null.
			holder.commentCountText.setText(item.getCommentnum());
			Tools.isNullString(item.getPraisenum(), item.getNotworthnum(),
					holder.goodText,true);
			// Without a publisher icon the avatar falls back to the user_icon drawable; the
			// publisher name is set in both cases.
			if (item.getPublisherIcon() != null) {

				ImageLoader
						.getInstance()
						.displayImage(item.getPublisherIcon(),
								holder.groupImage,
										MyImageLoder.getDisplayImageOptions(R.drawable.user_icon, 1));
				holder.publisherText.setText(item.getPublisher());
			} else {
				holder.groupImage.setImageResource(R.drawable.user_icon);
				holder.publisherText.setText(item.getPublisher());
			}
		}
	}

	/**
	 * The loading flag is only changed through setLoading in this class.
	 */
	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/** 显示区域列表 */
	private void showQuyuPopup() {
		View quyuView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_quyu, null);
		// The popup is as wide as the window, as tall as its content, and focusable (last argument
		// true).
		PopupWindow quyuWindow = new PopupWindow(quyuView,
				BaseTools.getWindowsWidth(getActivity()),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		setupQuyuGrid(quyuView, quyuWindow);
		// The popup opens directly below the area bar that initViews shows for type 4.
		ViewGroup areaBar = (ViewGroup) rootView.findViewById(R.id.ic_1);
		quyuWindow.showAsDropDown(areaBar, 0, 0);
		// The touch listener receives the window so it can close it.
		quyuView.setOnTouchListener(new PopupDismissTouchListener(this,
				quyuWindow));
	}

	/** 填充区域列表 */
	private void setupQuyuGrid(View quyuView, PopupWindow quyuWindow) {
		GridView gridView = (GridView) quyuView.findViewById(R.id.gv_main);
		// A new list and adapter are built every time the popup opens.
		List<String> districts = new ArrayList<String>();
		fillDistricts(districts);
		gridView.setAdapter(new DistrictAdapter(districts));
		gridView.setOnItemClickListener(new PopupItemClickListener(this,
				quyuWindow));
	}

	/**
	 * 填充区域列表内容
	 * 
	 * @param districts
	 */
	private void fillDistricts(List<String> districts) {
		// A fixed list of 19 entries, shown in this order in the grid.
		districts.add("全城");
		districts.add("卢湾区");
		districts.add("徐汇区");
		districts.add("静安区");
		districts.add("长宁区");
		districts.add("浦东新区");
		districts.add("黄浦区");
		districts.add("普陀区");
		districts.add("闸北区");
		districts.add("虹口区");
		districts.add("杨浦区");
		districts.add("闵行区");
		districts.add("宝山区");
		districts.add("奉贤区");
		districts.add("金山区");
		districts.add("崇明县");
		districts.add("松江区");
		districts.add("嘉定区");
		districts.add("青浦区");
	}

	/**
	 * Grid adapter over a list of plain strings, one text row per entry.
	 */
	class DistrictAdapter extends BaseAdapter {
		List<String> districts;

		public DistrictAdapter(List<String> districts) {
			this.districts = districts;
		}

		@Override
		public int getCount() {
			return districts.size();
		}

		@Override
		public Object getItem(int position) {
			return districts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView itemText;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_quyu, null);
				itemText = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(itemText);
			}
			// The tag holds the TextView itself, so recycled views skip findViewById.
			itemText = (TextView) convertView.getTag();
			itemText.setText(districts.get(position));
			return convertView;
		}
	}
}
