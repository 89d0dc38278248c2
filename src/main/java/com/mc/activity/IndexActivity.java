/*
 * Shows the detail screen for one Item passed in the starting intent: header text, counters, an
 * HTML body in a WebView, tags, hot comments and a related list below. readIntentExtras fills the
 * header from the Item and settles adType and appType; initData then queues Volley requests for
 * hot comments, the related list and the user's praise status, each handing this activity to its
 * response listener. The bottom bar drives praise through a popup, collect with an optimistic
 * counter update guarded by collectEnabled, share, and the comment screen. item, appType and
 * adType are shared by nearly every method, so item must be set before initData runs.
 */
package com.mc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.view.CustomProgressDialog;

import com.android.volley.Request;
import com.mc.adpter.CommentAdapter;
import com.mc.common.AppConstants;
import com.mc.entrty.Biaoqian;
import com.mc.entrty.Comment;
import com.mc.entrty.Information;
import com.mc.entrty.Item;
import com.mc.fragment.fragment_cainixihuan;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.GetTypeAndmail;
import com.mc.util.LogTools;
import com.mc.util.ProjectUtil;
import com.mc.util.Shar;
import com.mc.util.Tools;
import com.mc.view.FlowLayout;
import com.mc.view.GroupImageView;
import com.mc.view.MyListView;
import com.mc.view.ScrollViewContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 爱宠爆料 --点击获得的Item的Activity
 * 
 */
public class IndexActivity extends baseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,AppConstants {

	/**
	 * Stays -1 until readIntentExtras reads "adTothis", and is forced to 1 when appType is "m100";
	 * 1 picks the cheap list and the baicai ListView, 2 adds a fragment, and showListByType shows
	 * nothing for any other value.
	 */
	private int adType = -1;
	/**
	 * 0 means not yet rated; onClick only sends a rating while it is 0, and bindPopupViews marks
	 * the love side for 1 and the hate side for 2, the same numbers passed to onPraiseClick.
	 */
	int praiseState = 0;
	/**
	 * Starts false; the praise button only opens the rating popup while this is true and otherwise
	 * shows a toast.
	 */
	boolean networkOk = false;
	/**
	 * Cleared on the first collect tap so further taps are ignored; in this class only the
	 * not-logged-in path of onCollectClick sets it back.
	 */
	boolean collectEnabled = true;
	/**
	 * Taken from the "isJPush" extra; when true the title gets a back action and the back key
	 * opens MainActivity before finishing.
	 */
	private boolean fromJPush;
	//每日白菜
	private com.mc.view.MyListView baicaiList;
	private ScrollView scrollView;
	//详情中精彩评论
	private MyListView commentList;
	//返回的结果列表
	List<Item> recentItems;
	/**
	 * Backs DayBaicaiAdapter, which reads it on every call; it is set only in showListByType for
	 * adType 1.
	 */
	private List<Item> items;
	/**
	 * Filled with six labels by initTagList; fillTags reads exactly six entries.
	 */
	private List<Biaoqian> tags;
	Item item;
	List<Comment> comments;
	//Popup　
	PopupWindow mainPopup;
	/**
	 * A new rating popup is created on every praise tap that passes the login and network checks.
	 */
	PopupWindow hintPopup;
	/**
	 * Sent to the writer profile screen as the "information" extra.
	 */
	Information information;
	//底部的按钮
	private LinearLayout praiseLayout,collectLayout,shareLayout,commentLayout;
	private FlowLayout tagLayout;
	private Button shopButton;
	private TextView commentCountText,collectCountText,praiseCountText,moreCommentText,descText,nameText,typeText,timeText;
	private GroupImageView headImage,writerHead;
	private ImageView topImage,loveIcon,collectIcon;
    private WebView detailWebView;
	private ScrollViewContainer scrollContainer;
	//爱宠爆料详情Data
	public String appType;
	RelativeLayout loveLayout,hateLayout;
	TextView loveText,loveCountText,hateText,hateCountText;
	CustomProgressDialog progressDialog;
	FragmentManager fragmentManager;
	/**
	 * Umeng social controller used both by Shar.setShare and by onActivityResult to finish SSO
	 * logins.
	 */
	UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	Handler handler = new IndexHandler(this);
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_index);
	}

	@Override
	public void bindViews() {
		fragmentManager = getSupportFragmentManager();
		scrollView = (ScrollView)findViewById(R.id.sv_2);
		commentList = (MyListView)findViewById(R.id.ll_hit_comment);
		shopButton = (Button)findViewById(R.id.bt_go_shopping);
		headImage = (GroupImageView)findViewById(R.id.iv_head);
		praiseLayout = (LinearLayout)findViewById(R.id.ll_b_1);
		collectLayout = (LinearLayout)findViewById(R.id.ll_b_2);
		shareLayout = (LinearLayout)findViewById(R.id.ll_b_3);
		commentLayout = (LinearLayout)findViewById(R.id.ll_b_4);
		tagLayout = (FlowLayout)findViewById(R.id.fl_add);
		moreCommentText = (TextView)findViewById(R.id.tv_more_comment);
		loveIcon = (ImageView)findViewById(R.id.iv_love);
		collectIcon = (ImageView)findViewById(R.id.iv_collect);
		praiseCountText = (TextView)findViewById(R.id.love_pit);
		collectCountText = (TextView)findViewById(R.id.tv_collect_count);
		commentCountText = (TextView)findViewById(R.id.tv_comment_count);
		topImage = (ImageView)findViewById(R.id.iv_top);
		typeText = (TextView)findViewById(R.id.tv_type);
		timeText = (TextView)findViewById(R.id.tv_time);
		nameText = (TextView)findViewById(R.id.tv_name_1);
		descText = (TextView)findViewById(R.id.tv_desc_1);
		detailWebView = (WebView)findViewById(R.id.tv_prod_detail);
		scrollContainer = (ScrollViewContainer)findViewById(R.id.svc_my);
		baicaiList = (com.mc.view.MyListView)findViewById(R.id.ll_index_baicai);
		// The dialog opened here is dismissed in PageClient.onPageFinished, so it stays up until
		// the detail HTML has loaded.
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.show();
	}

	@Override
	public void initData() {
		comments = new ArrayList<Comment>();
		// Every load below reads item, so readIntentExtras must already have run; the three
		// requests share requestQueue and their responses can arrive in any order.
		loadHotComments();
		loadByType();
		loadUserPraise();
		// initTagList has to come first because fillTags reads the tags list it creates.
		initTagList();
		fillTags();
	}

	/**
	 * Only logged-in users are asked for their praise status, keyed by token and prodId; guests
	 * keep praiseState 0 and networkOk false.
	 */
	private void loadUserPraise() {
		if(Tools.isLogin(IndexActivity.this)){
		Map<String, String>  map = new HashMap<String, String>();
		MyVolloy.setUserToken(mContext, map);
		map.put("prodId", item.getProdId());
		LogTools.logMc("发送的是"+map);
		MyParamsStringRequest userPraiseRequest = new MyParamsStringRequest("http://api.server.example/petweb/actions/common.action?uid=getUserPraiseAndNoPraiseNum", new IndexPraiseStatusListener(this),this,map);
		requestQueue.add(userPraiseRequest);
		}
	}

	private void initTitle() {
		// The title is the type label from GetTypeAndmail plus "详情"; with fromJPush the back
		// action goes through IndexToMainClickListener instead of the plain title.
		String appType = GetTypeAndmail.getType(item.getAppType());
		if(fromJPush){
			setTitleWithBack(appType+"详情", new IndexToMainClickListener(this));
		}else{
			setTitleText(appType+"详情");	
		}
	}

	private void fillTags(){
		// The loop bound is fixed at 6, so tags needs at least six entries or get throws
		// IndexOutOfBoundsException; each label gets its own inflated add_text view.
		for(int i=0;i<6;i++){
			View view = LayoutInflater.from(this).inflate(R.layout.add_text, null);
			TextView text = (TextView)view.findViewById(R.id.tv_add);
			text.setText(tags.get(i).moni_str);
			tagLayout.addView(view);
		}
	}

	private void initTagList() {
		tags = new ArrayList<Biaoqian>();
		tags.add(new Biaoqian("两字"));
		tags.add(new Biaoqian("三个字"));
		tags.add(new Biaoqian("四个大字"));
		tags.add(new Biaoqian("五个中号字"));
		tags.add(new Biaoqian("六个巨无霸字"));
		tags.add(new Biaoqian("七个超级大的字"));
	}

	/**
	 * Appends five empty Comment objects, so comments must already exist from initData.
	 */
	private void initComments() {
		for(int i =0;i<5;i++){
			comments.add(new Comment());
		}
	}

	/**
	 * 绑定评论集合
	 */
	final void setCommentAdapter(){
		// A new adapter is built over the shared comments list on each call, then the outer
		// ScrollView is sent back to its top.
		CommentAdapter adapter = new CommentAdapter(this, comments);
		commentList.setAdapter(adapter);
		scrollView.smoothScrollTo(0, 0);
	}

	private void loadHotComments() {
		// Requests page 1 with ten hot comments for this product, identified by uid rather than
		// token; errors go to MyVolloy's shared error listener.
		Map<String,String>  map = new HashMap<String, String>();
		MyVolloy.setUserUid(this, map);
		map.put("productId", item.getProdId());
		map.put("pageIndex", "1");
		map.put("pageSize", "10");
		MyParamsStringRequest hotRequest = new MyParamsStringRequest("http://api.server.example/petweb/actions/common.action?uid=getHotCommentByProduct", new IndexHitCommentListener(this), MyVolloy.getErrorListener(this),map);
		requestQueue.add(hotRequest);
	}
	
	/**
	 * 绑定监听器
	 */
	@Override
	public void bindListeners() {
		praiseLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		commentList.setOnItemClickListener(this);
		moreCommentText.setOnClickListener(this);
		shopButton.setOnClickListener(this);
	}

	void loadByType() {
		// Example: an "m100" item has adType forced to 1 and loads the cheap list; adType -1, 0 or
		// 2 all load the product list.
		if(adType == 1){
			loadCheapList();
		}else{
			loadProductList();
		}
	}

	/**
	 * 请求廉品爆料的接口
	 */
	private void loadCheapList() {
		// Fetches the first ten cheap items (startNum 0, limit 10); its response goes to
		// IndexItemsLoadedListener, not the IndexItemsListener used by loadProductList.
		Map<String,String>  map = new HashMap<String, String>();
		MyVolloy.setUserToken(this,map);
		map.put("startNum", "0");
		map.put("limit", "10");
		MyParamsStringRequest listRequest = new MyParamsStringRequest("http://api.server.example/petweb/actions/getCoreSv.action?uid=getCheapProductList", new IndexItemsLoadedListener(this), this,map);
		requestQueue.add(listRequest);
	}

	/**
	 * For adType 1 a null list changes nothing; a non-null list becomes items, and the baicai list
	 * is shown with a fresh adapter and click listener. For 2 each call adds another
	 * fragment_cainixihuan into R.id.fl.
	 */
	void showListByType(List<Item> recentItems,int adType) {
		if(adType == 1){
			if(recentItems!=null){
				this.items = recentItems;
				LogTools.logMc("list集合的长度是"+items.size());
				baicaiList.setVisibility(View.VISIBLE);
				baicaiList.setAdapter(new DayBaicaiAdapter());
				bindBaicaiClick();
			}
		}else if(adType == 2){
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fl,fragment_cainixihuan.newInstance(recentItems));
			commitTransaction(transaction);
		}
	}

	private void bindBaicaiClick() {
		baicaiList.setOnItemClickListener(new IndexItemClickListener(this));
	}

	/**
	 * Reads the outer items list on every call, so items must be set before this adapter is
	 * attached; each row keeps its ViewHolder as the view tag.
	 */
	public class DayBaicaiAdapter extends BaseAdapter{
		final IndexActivity activity = IndexActivity.this;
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
			// Only a freshly inflated row gets a new holder; a recycled row reuses the tag that
			// initHolder stored, so the cast below relies on initHolder calling setTag.
			if(convertView==null){
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index_day_baicai, null);
				initHolder(convertView,holder);
			}
			bindItem((ViewHolder)convertView.getTag(),items.get(position));
			return convertView;
		}

		private void bindItem(ViewHolder holder, Item item) {
			ImageLoader.getInstance().displayImage(item.getAppMinpic(),holder.image,MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
			holder.title.setText(item.getName());
			holder.desc.setText(item.getDesc());
			// The show button gets a new listener on every bind, so a recycled row acts on its
			// current item and not on the one it showed before.
			holder.showButton.setOnClickListener(new IndexAdClickListener(this,item));
		}

		private void initHolder(View convertView,
				ViewHolder holder) {
			holder.title = (TextView)convertView.findViewById(R.id.tv_item_index_day_baicai_title);
			holder.desc = (TextView)convertView.findViewById(R.id.tv_item_index_day_baicai_desc);
			holder.showButton = (TextView)convertView.findViewById(R.id.tv_item_indext_day_baicai_show);
			holder.image = (ImageView)convertView.findViewById(R.id.iv_item_index_day_baicai);
			convertView.setTag(holder);
		}
		class ViewHolder{
			TextView title;
			TextView desc;
			ImageView image;
			TextView showButton;
		}
	}

	/**
	 * 将智能推荐内容传递过来，为了横幅的图片和商品的描述数据
	 */
	@Override
	public void readIntentExtras() {
		// The extras bundle must exist and hold a parcelable Item under "value"; a missing
		// "isJPush" reads as false and a missing "adTothis" as 0. Example: appType "m100" with
		// adTothis 2 ends with adType 1.
		fromJPush = getIntent().getExtras().getBoolean("isJPush");
		item = getIntent().getExtras().getParcelable("value");
		adType = getIntent().getExtras().getInt("adTothis");
		appType = item.getAppType();
		if(appType.equals("m100")){
			adType = 1;
		}
		// Both calls read item and appType, so they must follow those assignments; bindDetailView
		// also needs the views found in bindViews.
		initTitle();
		bindDetailView();
	}

	/**
	 * 传入的Item绑定到详情中
	 */
	private void bindDetailView() {
		// "m05" and "m06" hide the shop button and show the publisher avatar, and the writer card
		// loads only for a userId that is non-null and not "0"; "m07" relabels the button, and
		// onClick then just closes the screen.
		if(appType.equals("m05")||appType.equals("m06")){
			shopButton.setVisibility(View.GONE);
			headImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getPublisherIcon(),headImage,MyImageLoder.getDisplayImageOptions(R.drawable.user_icon, 1));
			if(item.getUserId()!=null&&!item.getUserId().equals("0")){
				LogTools.logMc(item.getUserId());
				findViewById(R.id.ic_writer).setVisibility(View.VISIBLE);
				loadAuthorInfo();	
			}
		}else if(appType.equals("m07")){
			shopButton.setText("资讯中心");
		}
		updateCollectIcon();
		if(item!=null){
			// The praise counter is filled from both the praise and not-worth counts with the true
			// flag; the collect and comment counters pass null and false.
			Tools.isNullString(item.getPraisenum(), item.getNotworthnum(), praiseCountText,true);
			Tools.isNullString(item.getCollectnum(), null, collectCountText,false);
			Tools.isNullString(item.getCommentnum(), null, commentCountText,false);
			ImageLoader.getInstance().displayImage(item.getAppPic(), topImage,MyImageLoder.getDisplayImageOptions(R.drawable.xiangqing_default_load_720_400));
			typeText.setText(GetTypeAndmail.getType(item.getAppType()));
			timeText.setText(item.getDateTime());
			descText.setText(item.getDesc());
			nameText.setText(item.getName());
			loadDetailHtml(item.getProdDetail());
			}
	}

	private void loadAuthorInfo() {
		// Asks for the author's profile with counts by userId plus token; the response goes to
		// IndexInformationListener.
		Map<String,String>  map = new HashMap<String, String>();
		map.put("userId", item.getUserId());
		MyVolloy.setUserToken(mContext, map);
		LogTools.logMc("请求的作者信息是"+map);
		MyParamsStringRequest loadInfoRequest = new MyParamsStringRequest("http://api.server.example/petweb/actions/getCoreSv.action?uid=getUserInfosWithnums", new IndexInformationListener(this), mContext,map);
		requestQueue.add(loadInfoRequest);
	}
	
	void updateLoveIcon(boolean praised){
		// love_c marks a praised item and love_c2 an unpraised one.
		if(praised){
			loveIcon.setImageResource(R.drawable.love_c);
		}else{
			loveIcon.setImageResource(R.drawable.love_c2);
		}
	}
	
	private void loadDetailHtml(String detailHtml) {
		// JavaScript must be on for the image-click script that PageClient injects after loading.
		detailWebView.getSettings().setJavaScriptEnabled(true);
		detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The body is wrapped in a page fixed at scale 1 with a 320px body and word wrapping, and
		// every img is capped at 320px wide so images fit the column.
		String head ="<html><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" /><body width=320px "+ "style=\"word-wrap:break-word; font-family:Arial\">";
		String limitWidth = "<style>img{max-width:320px !important;}</style>";
		String result =head+limitWidth+ detailHtml+"</body></html>";
		detailWebView.loadDataWithBaseURL(null,result, "text/html", "utf-8",null);
		// The bridge is registered as "imagelistner", the same name the injected script calls
		// through window.imagelistner.
		detailWebView.addJavascriptInterface(new JsImageBridge(this), "imagelistner");
		detailWebView.setWebViewClient(new PageClient());		
	}
	
	/* JavaScript Interface. To be injected in the Activity  
	 * */
	public class JsImageBridge {        
	    /**
	     * Holds the activity context used to start the image viewer.
	     */
	    private Context context;          
	    public JsImageBridge(Context context){                
	    	this.context = context;        
	    }  
	    /**
	     * The annotation exposes this method to page JavaScript; it starts ShowWebviewActivity
	     * with the clicked image URL in the "image" extra.
	     */
	    @JavascriptInterface
	    public void openImage(String img){
	    		Intent intent = new Intent();            
	    		intent.putExtra("image", img);           
	    		intent.setClass(context, ShowWebviewActivity.class); 
	    		context.startActivity(intent);        
	    } 
	}
	
	/**
	 * Sets an onclick on every img element in the loaded page that passes the image's src to the
	 * bridge; it runs from onPageFinished so the elements already exist.
	 */
	private void injectImageClick(){
		detailWebView.loadUrl("javascript:(function(){"+
				"var objs = document.getElementsByTagName(\"img\");"+
				"for(var i=0;i<objs.length;i++)  "+
				"{    "+
				"objs[i].onclick=function()     "+ 
				" {          "+
				"window.imagelistner.openImage(this.src);      "+  
			"}  "+
				"}"+
				"})()");
	}

	@Override
	public void onClick(View v) {
		// One handler serves the bottom bar, the buttons inside the rating popup and the writer
		// avatar, since all of them register this activity as their listener.
		switch (v.getId()) {
		case R.id.tv_more_comment:
				openComments();
			break;
		case R.id.ll_b_1:
			// Praise needs a login first, then networkOk; guests go to LoginIng.
			if(Tools.isLogin(IndexActivity.this)){
				if(networkOk){
					showLovePopup(v);
				}else showToast("网络情况不佳");
			}else{
				openActivity(LoginIng.class);
			}
			break;
		case R.id.ll_b_2: //点击收藏
			if(collectEnabled){
				collectEnabled = false;
				onCollectClick();
			}
			break;
		case R.id.ll_b_3:
			// Shares a fixed app-store page with the title and text from string resources; the
			// result goes to IndexShareListener.
			Shar.setShare(this, "http://android.myapp.com/myapp/detail.htm?apkName=chongle.mc.piclovethis", 
					getResources().getString(R.string.share_value), "", getResources().getString(R.string.share_title),  new IndexShareListener(this),shareService);
			break;
		case R.id.ll_b_4:
			openComments();
			break;
		case R.id.ll_love:
			// A second rating is refused while praiseState is non-zero; this switch never changes
			// praiseState.
			if(praiseState == 0){
				onPraiseClick(1);
			}else{
				showToastRes(R.string.click_love);
			}
			break;
		case R.id.ll_hate:
			if(praiseState == 0){
				onPraiseClick(2);
			}else{
				showToastRes(R.string.click_love);
			}
			break;
		case R.id.iv_writer_head:
			// The avatar listener is only set by bindWriterInfo, so userId here must parse as an
			// int or parseInt throws NumberFormatException.
			openWriterProfile(Integer.parseInt(item.getUserId()));
			break;
		case R.id.bt_go_shopping:
			// For "m07" the button reads "资讯中心" and simply closes this screen; other types open
			// WebActivity at the item's go URL.
			if(appType.equals("m07")){
				finish();
			}else{
			Intent intent = new Intent(this,WebActivity.class);
			intent.putExtra("url",item.getGoUrl());
			startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

		private void onCollectClick() {
			// Toggles the state: a collected item sends flag 2 (delete) and an uncollected one
			// flag 1 (save); without a login the button is re-enabled and LoginIng opens.
			if(Tools.isLogin(this)){
				if(isCollected()){
					saveCollect(2);
				}else{
					saveCollect(1);
				}
			}else{
				collectEnabled = true;
				openActivity(LoginIng.class);
			}
		}
		
		private void saveCollect(int flag) {
			Map<String, String>  map = new HashMap<String, String>();
			String url = null;
			// Only a save sends productSort, taken from the item's app type.
			if(flag == 1){
				url = "http://api.server.example/petweb/actions/common.action?uid=saveUsercollect";
				LogTools.logMc("收藏的标识是"+item.getAppType());
				map.put("productSort", item.getAppType());
			}else{
				url = "http://api.server.example/petweb/actions/common.action?uid=delcollectByUserId";
			}
			// The count changes before the request is sent. Example: collectnum "5" and flag 1
			// give usercollectnum "1" and shows 6; flag 2 gives "0" and shows 4.
			int colNum = Tools.toInt(item.getCollectnum());
			if(flag == 1){
				item.setUsercollectnum("1");
				colNum++;
			}else{
				item.setUsercollectnum("0");
				colNum--;
			}
			item.setCollectnum(colNum+"");
			collectCountText.setText(colNum+"");
			map.put("productId", item.getProdId());
			MyVolloy.setUserToken(this, map);
			// Sent as a POST with headers added by Tools.setHead; the response goes to
			// IndexCollectListener.
			MyParamsStringRequest saveCollectReq = new MyParamsStringRequest(Request.Method.POST,url,  new IndexCollectListener(this), MyVolloy.getErrorListener(),map);
			Tools.setHead(saveCollectReq,this);
			requestQueue.add(saveCollectReq);
		}
		
		/**
		 * 改变爱宠
		 * @param type 1为好爱宠，2为好无奈
		 */
		private void onPraiseClick(int type) {
			if(Tools.isLogin(IndexActivity.this)){
				savePraise(type);
			}else{
				openActivity(LoginIng.class);
			}
		}
		
		private void savePraise(int type) {
			Map<String,String>  map = new HashMap<String, String>();
			// The screen's type 1 (love) is sent as type "2" and any other value as "21"; the
			// listener still gets the original 1 or 2.
			if(type == 1){
				map.put("type", 2+""); //2表示点赞爱宠
			}else{
				map.put("type", 21+""); //21表示点赞好无奈
			}
			map.put("objectId", item.getProdId());
			MyVolloy.setUserUid(this, map);
			MyParamsStringRequest request = new MyParamsStringRequest(Request.Method.POST,"http://api.server.example/petweb/actions/common.action?uid=savePraiseInfo", new IndexPraiseListener(this,type), MyVolloy.getErrorListener(),map);
			Tools.setHead(request,this);
			requestQueue.add(request);
		}

		private void showLovePopup(View view) {
			// Builds a new popup on each tap; the true argument makes the window focusable. It
			// sits 10px from the left edge and 10px above the height of include2, measured from
			// the bottom.
			View loveView = LayoutInflater.from(this).inflate(R.layout.pop_love_or_hint, null);
			bindPopupViews(loveView);
			hintPopup = new PopupWindow(loveView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
			View contentView =  getWindow().getDecorView();
			hintPopup.showAtLocation(contentView, Gravity.BOTTOM|Gravity.LEFT, 10, findViewById(R.id.include2).getHeight()+10);
			loveView.setOnTouchListener(new IndexDismissTouchListener(this));
		}

		private void bindPopupViews(View view) {
			// These fields are reassigned for every new popup, so they always point at the latest
			// one's views.
			loveLayout = (RelativeLayout)view.findViewById(R.id.ll_love);
			hateLayout = (RelativeLayout)view.findViewById(R.id.ll_hate);
			loveText = (TextView)view.findViewById(R.id.tv_love);
			hateText = (TextView)view.findViewById(R.id.tv_hate);
			loveCountText = (TextView)view.findViewById(R.id.tv_love_count);
			hateCountText = (TextView)view.findViewById(R.id.tv_hate_count);
			// Counts are only written when present, so the layout's default text stays for a null
			// count.
			if(item.getPraisenum()!=null){
				loveCountText.setText(item.getPraisenum());
			}
			if(item.getNotworthnum()!=null){
				hateCountText.setText(item.getNotworthnum());
			}
			if(praiseState == 1){
				loveText.setText(R.string.ypj);
			}else if(praiseState == 2){
				hateText.setText(R.string.ypj);
			}
			// Both buttons route back to onClick as ll_love and ll_hate.
			loveLayout.setOnClickListener(this);
			hateLayout.setOnClickListener(this);
		}

		Intent startedIntent;
		/**
		 * 打开用户的个人主页
		 * @param userid
		 */
		private void openWriterProfile(int userid) {
			// The id goes back to a String extra, so a userId like "42" reaches the profile as
			// "42".
			startedIntent = new Intent(this,Tadezhuye.class);
			startedIntent.putExtra("otherUserId",String.valueOf(userid));
			startedIntent.putExtra("information", information);
			startActivity(startedIntent);
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Any row in the hot comment list opens the full comment screen; position and id are
			// ignored.
			openComments();
		}

		private void openComments() {
			// The Item goes out under "value", the same key readIntentExtras reads.
			Intent intent = new Intent(this, CommentDetails.class);
			intent.putExtra("value", item);
			startActivity(intent);
		}
		
		boolean isCollected(){
			// Example: null counts as collected, "0" as not collected, and "1" or any other value
			// as collected.
			return item.getUsercollectnum() == null||!item.getUsercollectnum().equals("0");
		}

		void updateCollectIcon(){
			// Shows collect_c for a collected item and collect_c2 otherwise.
			LogTools.logMc("传过来的标识是"+item.getUsercollectnum());
			if(isCollected()){
				collectIcon.setImageResource(R.drawable.collect_c);
			}else{
				collectIcon.setImageResource(R.drawable.collect_c2);
			}
		}

	private void loadProductList() {
		// Requests the first ten items with order "4"; buildListUrl picks the endpoint and adds
		// one more key to the same map.
		Map<String,String> map = new HashMap<String, String>();
		MyVolloy.setUserToken(this, map);
		map.put("startNum", "0");		
		map.put("limit", "10");
		map.put("order", 4+"");
	    String url = buildListUrl(map);
		LogTools.logMc("mcc"+map+"\nurl是"+url);
		MyParamsStringRequest listRequest = new MyParamsStringRequest(url,new IndexItemsListener(this), this,map);
		requestQueue.add(listRequest);
	}
	
	/**
	 * 按类型选择列表接口并放入对应参数
	 */
	private String buildListUrl(Map<String, String> map) {
		String url = null;
		// Types "m01", "m02" and "m03" list by second-level sort using minSortId from getAppSort;
		// all other types list by appType.
		if(appType.equals("m01")||appType.equals("m02")||appType.equals("m03")){
			url = "http://api.server.example/petweb/actions/getCoreSv.action?uid=getProductsBySort";
			map.put("minSortId", item.getAppSort());//分类的ID，标识是哪个二级分类
		}else{
			url = "http://api.server.example/petweb/actions/getCoreSv.action?uid=getProductByType";
			map.put("appType", item.getAppType());
		}
		return url;
	}

	/**
	 * 当数据不多于三条时，就不需要分发事件
	 */
	final void adjustScrollDispatch(){
		// recentItems must be non-null here; with three or fewer items the container gets
		// setNeedDispatch then clearNeedDisPatch, and with more it is left as it is.
		if(recentItems.size()<=3){
			scrollContainer.setNeedDispatch();
			scrollContainer.clearNeedDisPatch();
		}
	}
  
  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
     // Hands the result to Umeng's SSO handler when the request code belongs to one; other results
     // stop after super.
     UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
      if (ssoHandler != null) {
          ssoHandler.authorizeCallBack(requestCode, resultCode, data);
      }
}
  
	@Override
	public void finish() {
		// Dismisses the popup before finishing so its window is not left attached to a closing
		// activity.
		if(mainPopup!=null){
			mainPopup.dismiss();
		}
		super.finish();
	}
	
	/**
	 * 按十条拆分列表，part为1时取前一部分，否则取后一部分
	 */
	final List<Item> sliceList(List<Item> list,int part){
		// Splits at ten items. Example: 15 items give indices 0 to 9 for part 1 and the other 5
		// for any other part; 7 items give the whole list for part 1 and null otherwise; an empty
		// list gives null. Results are subList views backed by the original list.
		if(list.size()!=0){
			if(list.size()<=10){
				if(part==1){
					return list;
				}else{
					return null;
				}
			}else{
				List<Item> result;
				if(part==1){
					result = list.subList(0, 10);
				}else{
					result = list.subList(10, list.size());
				}
				return result;
			}
		}else return null;
	}
	
	void removeItemById(List<Item> list,String prodId) {
		// Iterator.remove avoids ConcurrentModificationException, and break stops after the first
		// match, so only one item with that prodId is removed; every item needs a non-null prodId.
		Iterator<Item> iterator = list.iterator();
		while(iterator.hasNext()){
			Item item = iterator.next();
			if(item.getProdId().equals(prodId)){
				iterator.remove();
				break;
			}
		}
	}
	void bindWriterInfo(Information infoBean) {
		// Fills the writer card; a missing nickname falls back to "喵星人" and the rank view comes
		// from the user's grade via ProjectUtil.
		GroupImageView writerHead = (GroupImageView)findViewById(R.id.iv_writer_head);
		TextView nickName = (TextView)findViewById(R.id.tv_writer_name);
		LinearLayout addRank = (LinearLayout)findViewById(R.id.ll_add_rank);
		TextView comments = (TextView)findViewById(R.id.tv_comment_count_write);
		TextView shares = (TextView)findViewById(R.id.tv_share_count);
		TextView exs = (TextView)findViewById(R.id.tv_ex_count);
		TextView tipoffs = (TextView)findViewById(R.id.tv_tipoff_count);
		ImageLoader.getInstance().displayImage(infoBean.getUserIcon(), writerHead);
		Tools.setText(nickName, infoBean.getNickName(), "喵星人");
		Tools.setText(comments, infoBean.getCommentnum(), null);
		Tools.setText(shares, infoBean.getShareNum(), null);
		Tools.setText(exs, infoBean.getExperienceNum(), null);
		Tools.setText(tipoffs, infoBean.getDiscloseNum(), null);
		ProjectUtil.getInstance().CalculationRank(mContext, infoBean.getUserGrade(), addRank);
		// Registering here is what lets onClick open the writer profile from the avatar.
		writerHead.setOnClickListener(this);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {                                 
	    // When opened from a push, back first opens MainActivity and finishes; the key is still
	    // passed to super afterwards.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(fromJPush){
	    		openActivity(MainActivity.class);
	    		finish();
	    	}
	    }
	    return super.onKeyDown(keyCode, event);
	}

/**
 * Once the page finishes it adds the image-click script and closes the progress dialog; JavaScript
 * is switched on again at both the start and the end of each load.
 */
private class PageClient extends WebViewClient {
	    @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	        return super.shouldOverrideUrlLoading(view, url);  
	    }  
	    @Override
		public void onPageFinished(WebView view, String url) {  
	        // html加载完成之后，添加监听图片的点击js函数  
	        view.getSettings().setJavaScriptEnabled(true);  
	        super.onPageFinished(view, url);  
	        injectImageClick();
	        progressDialog.dismiss();
	    }  

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);  
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	    
	}
}
