/*
 * Shows a paged product list for a keyword search or a browse by id, and reloads it whenever the
 * sort tab, a pull gesture or a new keyword changes the query. Intent extras set searchType and
 * keyword, and buildUrl and putQueryParams turn them into an endpoint and a parameter name. After
 * a search from the input box, isSearchMode turns both into a keyword query. Every load goes
 * through loadItems. Tab clicks and pull-down clear items and reset pageIndex, while pull-up only
 * advances pageIndex.
 */
package com.mc.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.view.CustomProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.entrty.Item;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.GetTypeAndmail;
import com.mc.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchEnd extends baseActivity{
	private EditText searchInput;
	PullToRefreshListView resultList;
	private TextView tabOne, tabTwo, tabThree;
	private TextView searchButton;
	private TextView[] tabViews = new TextView[3];
	ItemAdapter adapter;
	List<Item> items;
	/**
	 * Sent unchanged as startNum: 0 for a fresh load, then 1, 2 and so on after each pull-up,
	 * always with limit pageSize (10).
	 */
	int pageIndex=0;
	private int pageSize=10;
	
	private final int orderFirst=1;
	private final int orderSecond=2;
	private final int orderThird=3;
	private int currentOrder = orderFirst;
	private String keyword;
	
	/**
	 * 0 sends keywords, 1 sends prodMallId and any other value sends minSortId. buildUrl picks the
	 * matching endpoint.
	 */
	private int searchType=0;
	private boolean isSearchMode=false;
	
	CustomProgressDialog loadingDialog;
	
	boolean clickLocked=false;
	@Override
	public void onClick(View v) {
		// A click is handled only while clickLocked is false, and handling it sets the flag, so
		// later clicks are ignored while it stays set.
		if(!clickLocked){
			clickLocked=true;
			switch (v.getId()) {
				case R.id.tv_1:
					// Each sort tab highlights itself, sets its order, empties the list and
					// reloads from page 0.
					highlightTab(0);
					currentOrder = orderFirst;
					items.clear();
					pageIndex=0;
					loadItems();
					break;
	
				case R.id.tv_2:
					highlightTab(1);
					currentOrder = orderSecond;
					items.clear();
					pageIndex=0;
					loadItems();
					break;
	
				case R.id.tv_3:
					highlightTab(2);
					currentOrder = orderThird;
					items.clear();
					pageIndex=0;
					loadItems();
					break;
	
				// The search label closes this screen; it does not run a search.
				case R.id.tv_search:
					finish();
					break;
					
				default:
					break;
			}
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_search_end);
		showLoading();
	}
	
	private void showLoading() {
		loadingDialog=CustomProgressDialog.createDialog(this);
		loadingDialog.show();
	}

	@Override
	public void initData() {
		//初始化标识栏
		highlightTab(0);
		//初始化
		initItemList();
		//加载item
		loadItems();
	}

	private void initItemList() {
		items = new ArrayList<Item>();
	}

	@Override
	public void readSearchArguments() {
		// With no extras, searchType stays 0 and keyword stays null. For type 0 the box shows the
		// keyword itself. For other types the keyword holds an id, so the box shows the separate
		// "name" extra. This needs searchInput from findViews.
		if(getIntent().getExtras()!=null){
			searchType=getIntent().getExtras().getInt("searchType");
			keyword=getIntent().getExtras().getString("searchValue");
			if(searchType==0){
				searchInput.setText(keyword);
			}else{
				String name=getIntent().getExtras().getString("name");
				searchInput.setText(name);
			}
		}
	}

	
	private void loadItems() {
		Map<String, String> map = new HashMap<String, String>();
		// buildUrl and putQueryParams read the same isSearchMode and searchType, so the URL and
		// the parameters always agree. Errors go to MyVolloy's error listener.
		String url=buildUrl();
		map.put("startNum", pageIndex+"");		
		map.put("limit", pageSize+"");
		putQueryParams(map);
		MyVolloy.setUserToken(this, map);
		MyParamsStringRequest stringRequest=new MyParamsStringRequest(url, new SearchListListener(this), MyVolloy.getErrorListener(this), map);
		requestQueue.add(stringRequest);
	}

	private void putQueryParams(Map<String, String> map) {
		// order is always sent. In search mode the keyword goes out as keywords whatever
		// searchType is. Example: searchType 2 with keyword "15" sends minSortId=15 to
		// getProductsBySort.
		map.put("order", String.valueOf(currentOrder));
		if(isSearchMode){
			map.put("keywords", keyword);
			map.put("order", String.valueOf(currentOrder));
			return;
		}
		
		if(searchType==0){
			map.put("keywords", keyword);
		}else if(searchType==1){
			map.put("prodMallId", keyword);
		}else{
			map.put("minSortId", keyword);
		}
	}

	private String buildUrl() {
		/*
		 * 按搜索模式和searchType选择接口
		 */
		if(isSearchMode){
			return "http://www.app-server.example/petweb/actions/getCoreSv.action?uid=queryProduct";	
		}
		if(searchType==0){
			return "http://www.app-server.example/petweb/actions/getCoreSv.action?uid=queryProduct";
		}else if(searchType==1){
			return "http://www.app-server.example/petweb/actions/getCoreSv.action?uid=getProductsByMall";
		}else{
			return "http://www.app-server.example/petweb/actions/getCoreSv.action?uid=getProductsBySort";
		}
	}

	private void highlightTab(int index) {
		// Indexes 0 to 2 match tv_1 to tv_3, so findViews must fill tabViews first. Any other
		// index leaves all three grey.
		for(int i=0; i<tabViews.length; i++) {
			if(index == i) {
				tabViews[index].setTextColor(getResources().getColor(R.color.orangle));
			} else {
				tabViews[i].setTextColor(getResources().getColor(R.color.c_666666));
			}
		}
	}
	
	@Override
	public void findViews() {
		searchInput=(EditText) findViewById(R.id.et_1);
		tabOne = (TextView) findViewById(R.id.tv_1);
		tabTwo = (TextView) findViewById(R.id.tv_2);
		tabThree = (TextView) findViewById(R.id.tv_3);
		resultList=(PullToRefreshListView) findViewById(R.id.ll_main);
		setupRefreshList(resultList);//配置pulltorefresh
		searchButton=(TextView) findViewById(R.id.tv_search);
		tabViews[0] = tabOne;
		tabViews[1] = tabTwo;
		tabViews[2] = tabThree;
	}

	public static void setupRefreshList(
			PullToRefreshListView pullToRefreshListView) {
		// BOTH turns on pull-down and pull-up, which RefreshListener maps to a reload and to the
		// next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		Tools.setPullToRefresh(pullToRefreshListView);
	}

	
	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Each pull acts only while canRefresh is true and clears it right away. canRefresh
			// starts out false.
			if(canRefresh){
				canRefresh=false;
				items.clear();
				pageIndex=0;
				loadItems();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(canRefresh){
				canRefresh=false;
				// Pull-up keeps the current items and only moves pageIndex on by one.
				pageIndex++;
				loadItems();
			}
		}
	}
	boolean canRefresh;
	
	@Override
	public void setListeners() {
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		findViewById(R.id.activity_main).setOnTouchListener(new SearchTouchListener(this));
		resultList.setOnRefreshListener(new RefreshListener());
	}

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

		class ViewHolder {
			LinearLayout rootLayout;
			RelativeLayout contentLayout;
			ImageView thumbnail;
			TextView nameText, descText, topText, commentCountText, goodText, settingsText,timeText,labelText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates main_item and stores its views in a ViewHolder tag. A recycled
			// row gets its holder back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SearchEnd.this).inflate(R.layout.main_item, null);
				initViewHolder(convertView, holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bindItem(items.get(position), holder, position);
			return convertView;
		}

		public void bindItem(Item item, ViewHolder holder, int position) {
			ImageLoader.getInstance().displayImage(item.getAppMinpic(), holder.thumbnail, MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
			holder.nameText.setText(item.getName());
			holder.descText.setText(item.getDesc());
			GetTypeAndmail.add(item.getMallName(), item.getAppType(), holder.topText);
			holder.commentCountText.setText(item.getCommentnum());
			Tools.isNullString(item.getPraisenum(), item.getNotworthnum(), holder.goodText, true);
			holder.commentCountText.setText(item.getCommentnum());
			holder.timeText.setText(item.getDateTime());
		}

		public void initViewHolder(View convertView, ViewHolder holder) {
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.topText = (TextView) convertView.findViewById(R.id.tv_top);
			holder.commentCountText = (TextView) convertView.findViewById(R.id.tv_comment_count);
			holder.goodText = (TextView) convertView.findViewById(R.id.tv_good);
			holder.settingsText = (TextView) convertView.findViewById(R.id.action_settings);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_item);
			holder.timeText=(TextView) convertView.findViewById(R.id.time);
			holder.labelText=(TextView) convertView.findViewById(R.id.tv_lable);
			
		}
	}

	/**
	 * Empty input only shows a toast. Otherwise the trimmed text becomes the keyword, search mode
	 * stays on for all later loads, the order resets to the first tab's value and paging restarts
	 * at 0.
	 */
	final void performSearch() {
		if(TextUtils.isEmpty(searchInput.getText())){
			showToast("搜索内容为空");
		}else{
			isSearchMode=true;
			keyword=searchInput.getText().toString().trim();
			currentOrder = orderFirst;
			items.clear();
			pageIndex=0;
			loadItems();
		}
	}
}
