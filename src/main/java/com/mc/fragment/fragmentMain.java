/*
 * Hosts seven tabs: a scrollable row of radio buttons with a sliding indicator bar, kept in step
 * with a ViewPager of fragment_main_viewpager pages. onCreateView inflates the layout, finds the
 * views, opens a progress dialog, binds listeners and then starts the user check. When isBindOther
 * is set, the stored third-party account is checked on the server. Otherwise a logged-in user gets
 * a login request, and a logged-out user gets the pages built at once by showPages, which also
 * closes the dialog. A MyBroadcastReceiver_5 broadcast reruns that check. Subclasses can swap the
 * layout and the pages, and turn off the search clicks.
 */
package com.mc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.view.CustomProgressDialog;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.mc.activity.SearchIng;
import com.mc.activity.Yaoyiyao;
import com.mc.adpter.main_jingxuan;
import com.mc.common.AppConstants;
import com.mc.httpUtil.MyStringRequest;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class fragmentMain extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,AppConstants {

	public ViewPager viewPager;
	public FragmentPagerAdapter pagerAdapter;
	/**
	 * Holds the seven page fragments; every showPages call replaces the list with new instances.
	 */
	public ArrayList<Fragment> fragments;
	/**
	 * findViews creates and shows this, and showPages dismisses it, so the dialog stays up until
	 * the pages exist.
	 */
	public CustomProgressDialog progressDialog;
	private View rootView;

	private RadioGroup radioGroup;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private RadioButton radioButton4;
	private RadioButton radioButton5;
	private RadioButton radioButton6;
	private RadioButton radioButton7;
	private ImageView indicatorImage;
	/**
	 * X offset in pixels of the indicator bar, read from the checked button's rdo dimension; the
	 * next slide animation starts from here.
	 */
	private float indicatorOffset;
	private TranslateAnimation slideAnimation;
	private AnimationSet animationSet;
	private HorizontalScrollView tabScrollView;
	private ImageView yaoyiyaoImage;
	private RequestQueue requestQueue;
	private ImageView searchImage;
	/**
	 * Button ids in page order: entry i is the button for page i, so swipes can check the matching
	 * button.
	 */
	private int[] tabButtonIds=new int[]{
		R.id.btn1,
		R.id.btn2,
		R.id.btn3,
		R.id.btn4,
		R.id.btn5,
		R.id.btn6,
		R.id.btn7
	};

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters. findViews needs rootView. loadUserData needs requestQueue. findViews
		// creates the progress dialog, which showPages dismisses, and showPages can run at once
		// inside loadUserData when no user is logged in.
		rootView = createView(inflater);
		requestQueue=MyVolloy.getRequestQueue(getActivity());
		findViews();
		bindListeners();
		loadUserData();
		return rootView;
	}
	
	/**
	 * fragmentcollect overrides this to inflate its own layout; findViews then looks up the same
	 * ids in that layout.
	 */
	View createView(LayoutInflater inflater){
		return inflater.inflate(R.layout.fragmemt_main, null);
	}
	

	private void loadUserData(){
		checkBindState();
	}
	
	
	
	
	
	/**
	 * The isBindOther preference picks the path: a server check of the stored third-party account,
	 * or loginUser(true).
	 */
	private void checkBindState(){
		if (PreferencesUtils.getBoolean(getActivity(), "isBindOther")) {
			checkOtherBinding();
		}else {
			loginUser(true);
		}
	}

	/**
	 * Sends the stored openid and otherType preferences as otheraccount and othertype;
	 * LoginResponseListener handles the reply.
	 */
	private void checkOtherBinding() {
		Map<String, String> params=new HashMap<String,String>();
	String account=PreferencesUtils.getString(getActivity(), "openid");
	String type=PreferencesUtils.getString(getActivity(), "otherType");
	params.put("otheraccount", account);
	params.put("othertype", type);
	LoginResponseListener responseListener=new LoginResponseListener(this);
		MyParamsStringRequest postRequest=new MyParamsStringRequest("http://www.service.example/petweb/actions/isBindUser.action?uid=isBindOtherUser", responseListener, getActivity(), params);
	requestQueue.add(postRequest);
	}

	
	/**
	 * Posts to getMenus, and MenusResponseListener gets the reply. The login header is attached
	 * only when a user is logged in; errors go to MyVolloy's shared error listener.
	 */
	public void loadMenus(){
		MyStringRequest menuReq=new MyStringRequest(Method.POST, "http://www.service.example/petweb/actions/getSource.action?uid=getMenus", new MenusResponseListener(this), MyVolloy.getErrorListener());
		if (Tools.isLogin(getActivity()))
			Tools.setHead(menuReq,getActivity());
		requestQueue.add(menuReq);
	}
	
	/**
	 * A logged-in user gets a login POST whose reply goes to LoginRefreshListener, carrying
	 * needRefresh. Without a login, the pages are built immediately.
	 */
	public void loginUser(boolean needRefresh){
		if (Tools.isLogin(getActivity())) {
			LoginStringRequest loginRequest=new LoginStringRequest(this, Method.POST, "http://www.service.example/petweb/actions/userLogin.action?uid=login", new LoginRefreshListener(this, needRefresh), MyVolloy.getErrorListener());
			requestQueue.add(loginRequest);	
		}else {
			showPages();
		}
	}
	
	
	/**
	 * Each call builds seven new pages numbered 1 to 7 and a new adapter. An offscreen limit of 3
	 * keeps up to three pages alive on each side of the current one.
	 */
	public void showPages() {
		progressDialog.dismiss();
		fragments=new ArrayList<Fragment>();
		for (int i = 0; i < 7; i++) {
			fragments.add(fragment_main_viewpager.newInstance(i + 1));
		}
		pagerAdapter=new main_jingxuan(getActivity().getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(3);
	}
	
	
	/**
	 * The search and shake images get click handling only when isSearchEnabled returns true;
	 * fragmentcollect returns false, so they stay inert there.
	 */
	private void bindListeners(){
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		if (isSearchEnabled()) {
			yaoyiyaoImage.setOnClickListener(this);
			searchImage.setOnClickListener(this);
		}
		registerRefreshReceiver();
	}
	
	/**
	 * The receiver is kept in refreshReceiver so onDestroyView can unregister that same instance.
	 */
	private void registerRefreshReceiver() {
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.mc.activity.MyBroadcastReceiver_5");
		getActivity().registerReceiver(refreshReceiver = new MyBroadcastReceiver(), filter);

	}

	private MyBroadcastReceiver refreshReceiver;

	/** The receiver goes with the view that registered it. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(refreshReceiver);
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reruns the bind-or-login check exactly as at start-up.
			if (intent.getAction().equals("com.mc.activity.MyBroadcastReceiver_5")) {
				checkBindState();
			}
		}
	}
	
	
	/**
	 * Subclass hook; true here, so the search and shake images respond to clicks.
	 */
	public boolean isSearchEnabled(){
		return true;
	}
	
	private void findViews(){
		radioGroup=(RadioGroup) rootView.findViewById(R.id.radioGroup);
		indicatorImage=(ImageView) rootView.findViewById(R.id.img1); // 每个单选按钮下的底部指示条
		tabScrollView = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView); // 水平滚动视图
		
		viewPager=(ViewPager) rootView.findViewById(R.id.vp_1);
		
		radioButton1 = (RadioButton) rootView.findViewById(R.id.btn1);
		radioButton2 = (RadioButton) rootView.findViewById(R.id.btn2);
		radioButton3 = (RadioButton) rootView.findViewById(R.id.btn3);
		radioButton4 = (RadioButton) rootView.findViewById(R.id.btn4);
		radioButton5 = (RadioButton) rootView.findViewById(R.id.btn5);
		radioButton6 = (RadioButton) rootView.findViewById(R.id.btn6);
		radioButton7 = (RadioButton) rootView.findViewById(R.id.btn7);
		
		searchImage = (ImageView) rootView.findViewById(R.id.iv_search); // 搜索按钮
		yaoyiyaoImage=(ImageView) rootView.findViewById(R.id.iv_yaoyiyao); // 摇一摇
		// This runs before bindListeners sets the change listener, so no animation or page change
		// fires. getSelectedOffset then returns btn1's rdo1 dimension as the starting offset.
		radioGroup.check(R.id.btn1);
		indicatorOffset=getSelectedOffset();
		
		progressDialog = CustomProgressDialog.createDialog(getActivity());
		progressDialog.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A new set for each change, so slides from earlier changes are not added into this one.
		animationSet = new AnimationSet(true);
		// Each button maps to page index 0 to 6 and to its own rdo dimension, which is the bar's
		// target x.
		if (checkedId == R.id.btn1) {
			moveIndicator(R.dimen.rdo1);
			viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.btn2) {
			moveIndicator(R.dimen.rdo2);
			viewPager.setCurrentItem(1);
		} else if (checkedId == R.id.btn3) {
			moveIndicator(R.dimen.rdo3);
			viewPager.setCurrentItem(2);
		} else if (checkedId == R.id.btn4) {
			moveIndicator(R.dimen.rdo4);
			viewPager.setCurrentItem(3);
		} else if (checkedId == R.id.btn5) {
			moveIndicator(R.dimen.rdo5);
			viewPager.setCurrentItem(4);
		} else if (checkedId == R.id.btn6) {
			moveIndicator(R.dimen.rdo6);
			viewPager.setCurrentItem(5);
		}else if (checkedId==R.id.btn7) {
			moveIndicator(R.dimen.rdo7);
			viewPager.setCurrentItem(6);
		}
	}
	
	
	/**
	 * Returns the pixel dimension for the first checked button in order 1 to 7, or 0 when none is
	 * checked.
	 */
	private float getSelectedOffset(){
		if (radioButton1.isChecked()) {
			return getResources().getDimension(R.dimen.rdo1);
		}else if (radioButton2.isChecked()) {
			return getResources().getDimension(R.dimen.rdo2);
		}else if (radioButton3.isChecked()) {
			return getResources().getDimension(R.dimen.rdo3);
		}else if (radioButton4.isChecked()) {
			return getResources().getDimension(R.dimen.rdo4);
		}else if (radioButton5.isChecked()) {
			return getResources().getDimension(R.dimen.rdo5);
		}else if (radioButton6.isChecked()) {
			return getResources().getDimension(R.dimen.rdo6);
		}else if (radioButton7.isChecked()) {
			return getResources().getDimension(R.dimen.rdo7);
		}else {
			return 0;
		}
	}
	
	/**
	 * Slides the bar over 200 ms from the stored offset to the target dimension; fillAfter keeps
	 * it drawn at the end point. The checked button is already the new one when this runs, so
	 * indicatorOffset becomes the target. The tab row then scrolls to that offset minus rdo2,
	 * converting each to int separately: an offset of 300 px with rdo2 at 100 px scrolls to x =
	 * 200.
	 */
	void moveIndicator(int dimenid){
		slideAnimation = new TranslateAnimation(
				indicatorOffset,
				getResources().getDimension(dimenid),
				0, 0);
		animationSet.addAnimation(slideAnimation);
		animationSet.setFillBefore(false);
		animationSet.setFillAfter(true);
		animationSet.setDuration(200);
		indicatorImage.startAnimation(animationSet); // 启动动画
		indicatorOffset=getSelectedOffset();
		tabScrollView.smoothScrollTo((int)indicatorOffset-(int)getResources().getDimension(R.dimen.rdo2), 0);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_yaoyiyao:
			startActivity(new Intent(getActivity(),Yaoyiyao.class));
			break;
		case R.id.iv_search:
			startActivity(new Intent(getActivity(), SearchIng.class));
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Keeps the radio row in step with swipes. Checking a button fires onCheckedChanged, which
	 * calls setCurrentItem for the page already shown. Checking the id that is already checked
	 * does not fire again, so the two listeners do not loop.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// The position is 0 to 6 because showPages always builds seven pages, matching the
			// seven ids.
			radioGroup.check(tabButtonIds[position]);
		}
		
	}
	
}
