/*
 * Shows one tab of another user's profile page inside the Tadezhuye activity: depending on type it
 * requests that user's comments (type 1) or posted items (types 2 to 6) and lists them in a
 * MyListView. initData builds the shared params map, picks the url and queues a Volley request
 * whose listener is given this fragment. refreshAdapter then creates or refreshes the adapter,
 * resizes the list and calls finishLoading to report to the activity. The handler is handed to the
 * activity when views are created and again whenever this tab becomes visible, so the tab shown
 * most recently is the last to register. Type 1 uses CommentAdapter over comments, type 2
 * SecondItemAdapter and every other type MainItemAdapter, both over items.
 */
package com.mc.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.android.volley.RequestQueue;
import com.mc.activity.Tadezhuye;
import com.mc.entrty.Comment_en;
import com.mc.entrty.Information;
import com.mc.entrty.Item;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.BaseFragment;
import com.mc.util.GetTypeAndmail;
import com.mc.util.LogTools;
import com.mc.util.SetListViewHeight;
import com.mc.util.Tools;
import com.mc.view.GroupImageView;
import com.mc.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHisMainpage extends BaseFragment {

	
	/**
	 * Chooses both the endpoint in buildRequestParams and the adapter in refreshAdapter; it is set
	 * in newInstance.
	 */
	int type;
	/**
	 * Rows for type 1, while items holds the rows for every other type; both are created empty in
	 * initData.
	 */
	List<Comment_en>comments;
	
	
	List<Item>items;
	private BaseAdapter adapter;
	/**
	 * Profile owner: its uId goes into every request, and CommentAdapter reads its icon.
	 */
	private Information info;
	private MyListView listView;

	private String url;
	private RequestQueue requestQueue;
	/**
	 * 请求的 参数
	 */
	private Map<String, String> params;
	
	/**
	 * Kept as a string, so String.valueOf returns it as is; it is sent as pageSize for type 1 and
	 * as limit for the other types.
	 */
	private String pageSize="10";
	
	/**
	 * Load state read by finishLoading: 1 and 2 are pending, and they are moved to 3 and 4 once
	 * reported.
	 */
	int tabState;
	/**
	 * True until the first refreshAdapter call; while true, type 1 also advances pageIndex in
	 * buildRequestParams.
	 */
	private boolean firstLoad=true;
	
	/**
	 * Fields are assigned directly on the new instance; both must be set before initData runs,
	 * since buildRequestParams reads type and info.
	 */
	public static FragmentHisMainpage newInstance(int type,Information info){
		FragmentHisMainpage mainpage= new FragmentHisMainpage();
		mainpage.info=info;
		mainpage.type=type;
		return mainpage;
	}
	
	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_his_mainpage, null);
	}

	/**
	 * Registered with the activity in initViews and again in onHiddenChanged.
	 */
	Handler handler=new MainpageHandler(this);
	
	@Override
	public void onStartLoad() {
		
	}
	
	
	/**
	 * 通知Tadezhuye当前tab加载完毕，并更新状态
	 */
	final void finishLoading(){
		// Example: tabState 1 calls finishLoading(1) on the activity and becomes 3, so a second
		// call reports nothing; any value other than 1 or 2 is ignored.
		switch (tabState) {
		case 1:
			((Tadezhuye) getActivity()).finishLoading(1);
			tabState=3;
			break;
		case 2:
			((Tadezhuye) getActivity()).finishLoading(2);
			tabState=4;
			break;

		default:
			break;
		}
		
	}
	

	@Override
	public void initViews() {
		// The cast needs ll_his_mainpage in fragment_his_mainpage to be a MyListView.
		listView = (MyListView) rootView.findViewById(R.id.ll_his_mainpage);
		((Tadezhuye)getActivity()).setHandler(handler);
	}

	/** 切回这个tab时，下拉、上拉的消息重新交给它 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) ((Tadezhuye)getActivity()).setHandler(handler);
	}

	@Override
	public void initData() {
		// Both lists must exist before any adapter is built, since every adapter reads them.
		comments=new ArrayList<Comment_en>();
		items=new ArrayList<Item>();
		requestQueue=MyVolloy.getRequestQueue(context);
		params = new HashMap<String, String>();
		// Only logs; execution continues into buildRequestParams, which passes getActivity() to
		// setUserToken.
		if(getActivity()==null){
			LogTools.logMc("the context is null...");
		}
		// Order matters: sendRequest reads url and params, which only buildRequestParams sets.
		buildRequestParams();
		sendRequest();

	}

	/**
	 * 发送请求
	 */
	final void sendRequest() {
		// Each call creates and queues a new request using the current url and the same params
		// map.
		MyParamsStringRequest request=new MyParamsStringRequest(url, new MainpageResponseListener(this), context, params);
		requestQueue.add(request);
		
	}

	/**
	 * 设置请求参数，都是一些基本的参数
	 */
	int pageIndex=0;
	/**
	 * Writes into the single params map, so keys from an earlier call are overwritten, not
	 * cleared. Type 1 sends userId, pageIndex and pageSize; types 2 to 6 send shareUId, appType,
	 * startNum and limit, with startNum taken from pageIndex. Example: on the first type 1 call
	 * firstLoad is true, so pageIndex goes from 0 to 1 and "1" is sent, while types 2 to 6 send
	 * startNum "0". A type outside 1 to 6 leaves url and params untouched.
	 */
	final void buildRequestParams() {
		switch (type) {
		case 1:
			url="http://www.app-server.example/petweb/actions/common.action?uid=getMyComment";
			if(firstLoad){
				pageIndex++;
			}
			MyVolloy.setUserToken(getActivity(), params);
			params.put("userId", info.getuId());
			params.put("pageIndex", String.valueOf(pageIndex));
			params.put("pageSize", String.valueOf(pageSize));
		
			break;
		case 2:
			url="http://www.app-server.example/petweb/actions/getCoreSv.action?uid=querySunProdByUid";
			MyVolloy.setUserToken(getActivity(), params);
			params.put("shareUId", info.getuId());
			params.put("appType", GetTypeAndmail.getApptype(2));
			params.put("startNum", String.valueOf(pageIndex));
			params.put("limit", String.valueOf(pageSize));


			break;
			
		case 3:
			url="http://www.app-server.example/petweb/actions/getCoreSv.action?uid=queryExperienceProdByUid";
			MyVolloy.setUserToken(getActivity(), params);
			params.put("shareUId", info.getuId());
			params.put("appType", GetTypeAndmail.getApptype(2));
			params.put("startNum", String.valueOf(pageIndex));
			params.put("limit", String.valueOf(pageSize));


			break;
		case 4:
			// Types 4, 5 and 6 share this endpoint and differ only in the argument given to
			// getApptype: 2, 3 and 4.
			url="http://www.app-server.example/petweb/actions/getCoreSv.action?uid=queryShareProdByUid";
			MyVolloy.setUserToken(getActivity(), params);
			params.put("shareUId", info.getuId());
			params.put("appType", GetTypeAndmail.getApptype(2));
			params.put("startNum", String.valueOf(pageIndex));
			params.put("limit", String.valueOf(pageSize));

			break;
		case 5:
			url="http://www.app-server.example/petweb/actions/getCoreSv.action?uid=queryShareProdByUid";
			MyVolloy.setUserToken(getActivity(), params);
			params.put("shareUId", info.getuId());
			params.put("appType", GetTypeAndmail.getApptype(3));
			params.put("startNum", String.valueOf(pageIndex));
			params.put("limit", String.valueOf(pageSize));

			break;
		case 6:
			url="http://www.app-server.example/petweb/actions/getCoreSv.action?uid=queryShareProdByUid";
			MyVolloy.setUserToken(getActivity().getApplicationContext(), params);
			params.put("shareUId", info.getuId());
			params.put("appType", GetTypeAndmail.getApptype(4));
			params.put("startNum", String.valueOf(pageIndex));
			params.put("limit", String.valueOf(pageSize));
			break;
			
		default:
			break;
		}
	}

	/**
	 * 刷新适配器
	 */
	final void refreshAdapter(){
		// Builds an adapter on the first call, and on any later call while adapter is still null.
		// An empty list leaves adapter null and the list view unset, so the next call takes this
		// branch again: a first call with zero items leaves it null, and a second with ten items
		// creates the adapter and sets it.
		if(firstLoad==true||adapter==null){
			firstLoad=false;
			if(type==1){
				if(comments.size()==0){
					adapter=null;
				}else{
					adapter=new CommentAdapter();
				}
			}
			else if(type==2){
				if(items.size()==0){
					adapter=null;
				}else{
					adapter=new SecondItemAdapter();
				}
			}
			else{
				if(items.size()==0){
					adapter=null;
				}else{
					adapter=new MainItemAdapter();
				}
				
			}
			
			if (null != adapter) {
				listView.setAdapter(adapter);
			}

		}else{
			// Once an adapter exists, later loads only notify it, since it reads the same comments
			// or items list.
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}
		
		// Runs in both branches, so the list height is recomputed even when no adapter was set.
		SetListViewHeight.setListViewHeight(listView);
		
		//刷新完毕之后，切换tab的加载状态
		finishLoading();
	}

	/**
	 * type=2时的适配器
	 */
	class SecondItemAdapter extends BaseAdapter{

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

		/**
		 * Inflates main_item_2 only when no recycled view is given, caching its child views in an
		 * ItemHolder through the tag; recycled views reuse that holder and are rebound.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//赋值

			if(convertView==null){
				ItemHolder holder=new ItemHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.main_item_2, null);
				
				holder.picture=(ImageView) convertView.findViewById(R.id.iv_pic);
				holder.title=(TextView) convertView.findViewById(R.id.tv_value);
				holder.time=(TextView) convertView.findViewById(R.id.textView2);
				holder.commentCount=(TextView) convertView.findViewById(R.id.tv_comment_num);
		
				holder.goodCount=(TextView) convertView.findViewById(R.id.textView3);
				holder.publisher=(TextView) convertView.findViewById(R.id.textView1);
				holder.images=(GroupImageView) convertView.findViewById(R.id.imageView1);
				holder.layoutLeft=(LinearLayout) convertView.findViewById(R.id.ll_1);
				holder.layoutRight=(RelativeLayout) convertView.findViewById(R.id.rl_3);

				convertView.setTag(holder);
			}
			ItemHolder holder=(ItemHolder) convertView.getTag();
			bindItem(items.get(position),holder);
			return convertView;
		}

		/**
		 * Every shown field is written on each bind, so a recycled row keeps nothing from its
		 * previous item.
		 */
		private void bindItem(Item item, ItemHolder holder) {
			ImageLoader.getInstance().displayImage(item.getAppMinpic(),
					holder.picture,
					MyImageLoder.getDisplayImageOptions(R.drawable.shaidan_default_load_688_282));
			
			holder.title.setText(item.getName());
			holder.time.setText(item.getDateTime());
			holder.commentCount.setText(item.getCommentnum());
			
			Tools.isNullString(item.getPraisenum(),item.getNotworthnum(), holder.goodCount, true);
			//显示 图片
			if (item.getPublisherIcon()!=null) {
				ImageLoader.getInstance().displayImage(item.getPublisherIcon(), holder.images,
						MyImageLoder.getDisplayImageOptions(R.drawable.user_icon,1));
				holder.publisher.setText(item.getPublisher());
			}else{
				holder.images.setImageResource(R.drawable.user_icon);
				holder.publisher.setText(item.getPublisher());
			}
			
		}

		
	}

	
	
	/**
	 * 帖子列表的适配器，type=3 4 5 6 共用一个适配器
	 */
	class MainItemAdapter extends BaseAdapter{
		
		View root;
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
			// Only new views are inflated and set up, so the type checks below run once per
			// inflated view.
			if(convertView==null){
				ItemHolder holder=new ItemHolder();
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.main_item, null);
				// imageView3 is made visible only for type 4 rows.
				if(type==4){
					ImageView iv=(ImageView) convertView.findViewById(R.id.imageView3);
					iv.setVisibility(View.VISIBLE);
				}else if(type==6||type==7){
					ImageView iv=(ImageView) convertView.findViewById(R.id.imageView2);
				}
				
				holder.layoutLeft=(LinearLayout) convertView.findViewById(R.id.ll_1);
				holder.layoutRight=(RelativeLayout) convertView.findViewById(R.id.rl_1);
				bindHolderViews(convertView, holder);
				
				convertView.setTag(holder);
			}
			ItemHolder holder=(ItemHolder) convertView.getTag();
			bindItem(items.get(position), holder,position);
			return convertView;
		}

		

		/**绑定holder中 要用到的控件
		 * @param convertView
		 * @param holder 要设置的 holder
		 */
		public void bindHolderViews(View convertView, ItemHolder holder) {
			holder.title = (TextView) convertView.findViewById(R.id.tv_name);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.topFlag = (TextView) convertView.findViewById(R.id.tv_top);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_comment_count);
			holder.goodCount = (TextView) convertView
					.findViewById(R.id.tv_good);

			holder.collectCount = (TextView) convertView
					.findViewById(R.id.action_settings);
			//type=4 时显示收藏数
			if(type==4){
				holder.collectCount.setVisibility(View.VISIBLE);
			}
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_item);
			holder.time = (TextView) convertView
					.findViewById(R.id.time);
			holder.label = (TextView) convertView.findViewById(R.id.tv_lable);
		}
		
		/**
		 * Each branch writes a value, null or "0", so no text from a recycled row's earlier item
		 * remains; position is not used.
		 */
		public void bindItem(Item item,final ItemHolder holder ,int position){
			
			ImageLoader.getInstance().displayImage(item.getAppMinpic(),
					holder.picture,
					MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
			
			if (item.getName()!=null) {
				holder.title.setText(item.getName());
			}else{
				holder.title.setText(null);
			}
			
			
			// Empty as well as null descriptions clear the text, while title only checks for null.
			if(!TextUtils.isEmpty(item.getDesc())){
				holder.desc.setText(item.getDesc());
			}else{
				holder.desc.setText(null);
			}
			GetTypeAndmail.add(item.getMallName(),item.getAppType(), holder.topFlag);
			
			if(item.getCommentnum()!=null){
				holder.commentCount.setText(item.getCommentnum());
			}else{
				holder.commentCount.setText("0");
			}
			Tools.isNullString(item.getPraisenum(),item.getNotworthnum(), holder.goodCount, true);
			holder.time.setText(item.getDateTime());
			
			// INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not
			// isTop is "1".
			if(isTop(item.getIsTop())){
				holder.label.setVisibility(View.VISIBLE);
			}else {
				holder.label.setVisibility(View.INVISIBLE);
			}
			if(item.getCollectnum()!=null){
				holder.collectCount.setText(item.getCollectnum());
			}else{	
				holder.collectCount.setText("0");
			}
		}
		/**
		 * 是否是top
		 */
		private boolean isTop(String isTop) {
			// Only the exact string "1" counts; null, "0" or "true" all return false.
			if(isTop!=null&&isTop.equals("1")){
				return true;
			}
			return false;
		}

		
	}
	
	/**
	 * 列表项的holder
	 */
	public class ItemHolder{
		/**
		 * Shared by both item adapters: SecondItemAdapter fills images and publisher, and
		 * MainItemAdapter fills desc, topFlag, collectCount and label.
		 */
		LinearLayout layoutLeft;
		RelativeLayout layoutRight;
		
		ImageView picture;
		TextView title;
		TextView desc;
		TextView commentCount;
		TextView collectCount;
		TextView goodCount;

		TextView topFlag;
		TextView time;
		TextView label;
		/**
		 * 作者的信息，只在type=2的列表中显示
		 */
		GroupImageView images;
		TextView publisher;
	}
	
	
	/**
	 * Lists the type 1 comments, showing the profile owner's icon on every row.
	 */
	class CommentAdapter extends BaseAdapter{
		
		
		private String userIcon;
		/**
		 * Reads the icon once, so a later change to info is not seen by this adapter.
		 */
		public CommentAdapter() {
			userIcon=info.getUserIcon();
		}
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
			// tv_value_1 is made visible when type is 1, which is the only type that builds this
			// adapter.
			if(convertView==null){
				CommentHolder holder=new CommentHolder();
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.item_my_comment, null);
				
				if(type==1){
					convertView.findViewById(R.id.tv_value_1).setVisibility(View.VISIBLE);
				}

				bindHolderViews(holder, convertView);
				
				convertView.setTag(holder);
			}
			CommentHolder holder=(CommentHolder) convertView.getTag();
			bindComment(holder, comments.get(position));
			return convertView;
		}

		private void bindComment(CommentHolder holder, Comment_en comment) {
			fillComment(holder, comment);
		}

		

		/**
		 * 绑定数据到评论view 中
		 * @param holder
		 * @param comment
		 */
		private void fillComment(CommentHolder holder, Comment_en comment) {
			// When loadUserIcon returns false it has already set the default image, so the icon is
			// only fetched for a non-empty url.
			if (loadUserIcon(userIcon, holder.icon)) {
				ImageLoader.getInstance().displayImage( userIcon,holder.icon,
						MyImageLoder.getDisplayImageOptions(R.drawable.user_icon));
			}

			// The same string resource is used on every row; it is not a name taken from the
			// comment.
			holder.name.setText(R.string.fbpl);
			//设置评论
			holder.time.setText(comment.getTimeFlag());
			holder.content.setText(comment.getContent());
			holder.product.setText(comment.getProdName());
			
		}
		
		/**
		 * 简单的对用户头像进行判断，为空时显示默认头像
		 * @return 是否需要加载头像
		 */
		private boolean loadUserIcon(String userIcon,ImageView icon) {
			// Returns true only for a non-null, non-empty url; null and "" both get the default
			// image instead.
			boolean loadIcon=false;
			if(userIcon==null){
				icon.setImageResource(R.drawable.user_icon);
			}else if(userIcon.length()==0){
				icon.setImageResource(R.drawable.user_icon);
				
			}else{
				loadIcon=true;
			}
			return loadIcon;
		}

		private void bindHolderViews(CommentHolder holder, View convertView) {
			holder.icon=(ImageView) convertView.findViewById(R.id.iv_head);
			holder.name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.time=(TextView) convertView.findViewById(R.id.tv_time);
			holder.content=(TextView) convertView.findViewById(R.id.tv_value);
			holder.product=(TextView) convertView.findViewById(R.id.tv_original);
			holder.extraValue=(TextView) convertView.findViewById(R.id.tv_value_1);
			holder.redPoint=(TextView) convertView.findViewById(R.id.tv_red_point);
		}
		
		
		class CommentHolder{
			ImageView icon;
			TextView name;
			TextView time;
			TextView content;
			TextView product;
			TextView extraValue;
			TextView redPoint;
		}
		
	}

}
