/*
 * Shows another user's profile: a header with avatar, name, rank and count-labelled tab buttons,
 * above six FragmentHisMainpage pages that the tabs switch between. readExtras first takes
 * otherUserId and info from the intent. initViews then binds the views, wires the refresh layout
 * and sticky header, and shows a progress dialog. initData builds the six fragments, fills the
 * header and adds the first page, which dismisses the dialog. selectedIndex is shared:
 * TabSwitchListener updates it, and onRefresh/onLoad read it to tell the handler registered
 * through setHandler which page to reload. Fragments call back through finishLoading and
 * updateCountText.
 */
package com.mc.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.view.CustomProgressDialog;

import com.galleno.stickyscrollview.StickyScrollView;
import com.mc.entrty.Information;
import com.mc.fragment.FragmentHisMainpage;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.LogTools;
import com.mc.util.ProjectUtil;
import com.mc.util.Tools;
import com.mc.view.GroupImageView;
import com.mc.view.SuperSwipeRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个是他的个人主页
 */
public class Tadezhuye extends baseActivity implements SwipeRefreshLayout.OnRefreshListener,
		com.mc.view.SwipeRefreshLayout.OnLoadListener {

	/**
	 * Reports pull-down and push-up gestures to this activity; finishLoading stops whichever
	 * indicator is running.
	 */
	private SuperSwipeRefreshLayout refreshLayout;

	/**
	 * 悬停的布局
	 */
	private FrameLayout stickyLayout;

	/**
	 * 他人的id
	 */
	private String otherUserId;

	/**
	 * 占位布局富控件
	 */
	private StickyScrollView stickyScrollView;

	/**
	 * 占位布局的view
	 */
	private View placeholderView;

	private FragmentManager fragmentManager;

	/**
	 * Both groups get their own TabSwitchListener; selecting rb_4 in the main group also checks
	 * rb_6 in discloseTabGroup.
	 */
	private RadioGroup mainTabGroup, discloseTabGroup;

	private RadioButton commentButton, shareButton, experienceButton,
			discloseButton, youhuiButton, haitaoButton, taochongButton;

	/**
	 * 当前显示的fragment
	 */
	private Fragment currentFragment;

	/**
	 * Shown at the end of initViews and dismissed in showDefaultFragment, once the first page has
	 * been committed.
	 */
	private CustomProgressDialog progressDialog;

	/**
	 * 是 否加载完毕
	 */
	private boolean loaded = true;

	/**
	 * 服务器交互的时候使用的handler
	 */
	private Handler handler;

	/**
	 * 包了布局的linearLayout
	 */
	private LinearLayout baoliaoLayout;

	/**
	 * 当前显示的fragment的下表
	 */
	private int selectedIndex = 0;

	/**
	 * Profile data from the intent, handed to every fragment at creation; when null,
	 * refreshInfoViews requests it from the server instead of drawing the header.
	 */
	Information info;

	private GroupImageView headImage;

	private TextView nameText;

	private LinearLayout addRankLayout;

	/**
	 * Six pages; list index i holds the fragment created with type i + 1, and selectedIndex always
	 * points into this list.
	 */
	private List<Fragment> fragments;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_tdzy);
	}

	@Override
	public void initViews() {
		mainTabGroup = (RadioGroup) findViewById(R.id.rg_1);
		discloseTabGroup = (RadioGroup) findViewById(R.id.rg_2);
		baoliaoLayout = (LinearLayout) findViewById(R.id.ll_Tade_baoliao);
		headImage = (GroupImageView) findViewById(R.id.iv_head);
		nameText = (TextView) findViewById(R.id.tv_name);
		addRankLayout = (LinearLayout) findViewById(R.id.ll_add_rank);
		commentButton = (RadioButton) findViewById(R.id.rb_1);
		shareButton = (RadioButton) findViewById(R.id.rb_2);
		experienceButton = (RadioButton) findViewById(R.id.rb_3);
		discloseButton = (RadioButton) findViewById(R.id.rb_4);
		youhuiButton = (RadioButton) findViewById(R.id.rb_6);
		haitaoButton = (RadioButton) findViewById(R.id.rb_7);
		taochongButton = (RadioButton) findViewById(R.id.rb_8);
		refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refreshLayout);
		// 设置底部上拉要呈现的布局
		refreshLayout.setFooterView(LayoutInflater.from(context).inflate(
				R.layout.view_foot, null));
		// Runs after refreshLayout is bound above, since initRefresh configures that field.
		initRefresh();
		initStickyView();
		fragmentManager = getSupportFragmentManager();
		progressDialog = CustomProgressDialog.createDialog(context);
		progressDialog.show();
	}

	@Override
	public void initData() {
		setTitleRes(R.string.tdzy);
		// 先添加fragment
		fragments = new ArrayList<Fragment>();
		// Type numbers 1 to 6 line up with message.what in onRefresh/onLoad, which is
		// selectedIndex + 1; e.g. the page at index 3 is type 4 and gets what = 4.
		fragments.add(FragmentHisMainpage.newInstance(1, info));
		fragments.add(FragmentHisMainpage.newInstance(2, info));
		fragments.add(FragmentHisMainpage.newInstance(3, info));
		fragments.add(FragmentHisMainpage.newInstance(4, info));
		fragments.add(FragmentHisMainpage.newInstance(5, info));
		fragments.add(FragmentHisMainpage.newInstance(6, info));
		mainTabGroup.check(R.id.rb_1);
		refreshInfoViews();
		showDefaultFragment();
	}

	/**
	 * 根据当前的info数据，刷新顶部的个人信息视图
	 */
	final void refreshInfoViews() {
		// With no info, nothing in the header or on the tab labels is filled here; only the
		// request is sent.
		if (info == null) {
			LogTools.logMc("居然走到这里来了吗");
			loadUserInfo(); // 获取用户信息
		} else {
			ImageLoader.getInstance().displayImage(info.getUserIcon(), headImage);
			Tools.setText(nameText, info.getNickName(), "骆驼酱酱");
			ProjectUtil.getInstance().CalculationRank(context, info.getUserGrade(),
					addRankLayout);
			// Each label comes from formatCount; a comment count of "12" gives the comment string
			// followed by "(12)".
			commentButton.setText(formatCount(info.getCommentnum(),
					getResources().getString(R.string.comment)));
			shareButton.setText(formatCount(info.getShareNum(), getResources()
					.getString(R.string.shaidan_count)));
			experienceButton.setText(formatCount(info.getExperienceNum(),
					getResources().getString(R.string.jingyan)));
			discloseButton.setText(formatCount(info.getDiscloseNum(),
					getResources().getString(R.string.baoniao)));
			youhuiButton.setText(formatCount(info.getM02Num(), getResources()
					.getString(R.string.youhui)));
			haitaoButton.setText(formatCount(info.getM03Num(), getResources()
					.getString(R.string.haitao)));
			taochongButton.setText(formatCount(info.getM04Num(), getResources()
					.getString(R.string.taochong)));
		}
	}

	/**
	 * 更新显示
	 */
	private void updateUserInfo() {
		// Only non-null fields overwrite the views, so a missing icon or name keeps whatever is
		// already shown; user_icon is the placeholder image passed in the display options.
		if (info.getUserIcon() != null) {
			ImageLoader.getInstance().displayImage(info.getUserIcon(), headImage,
					MyImageLoder.getDisplayImageOptions(R.drawable.user_icon,
							-1));
		}

		if (info.getNickName() != null) {
			nameText.setText(info.getNickName());
		}

		ProjectUtil.getInstance().CalculationRank(context, info.getUserGrade(),
				addRankLayout);

	}

	private void showDefaultFragment() {
		// Only page 0 is added here; the other pages are added lazily by TabSwitchListener the
		// first time their tab is chosen.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// 先显示第一个fragment
		ft.add(R.id.fm_2, fragments.get(0));
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, at the cost of the add possibly not being restored.
		ft.commitAllowingStateLoss();
		progressDialog.dismiss();
	}

	@Override
	public void readExtras() {
		// Requires the intent to carry extras; both values are read from that same bundle.
		otherUserId = getIntent().getExtras().getString("otherUserId");
		info = getIntent().getExtras()
				.getParcelable("information");
	}

	@Override
	public void initListeners() {
		mainTabGroup.setOnCheckedChangeListener(new TabSwitchListener());
		discloseTabGroup.setOnCheckedChangeListener(new TabSwitchListener());
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Null counts become "0", so formatCount(null, "X") returns "X(0)"; an empty string gives
	 * "X()".
	 */
	public String formatCount(String count, String baseText) {
		if (count == null) {
			count = "0";
		}

		return baseText + '(' + count + ')';
	}

	/**
	 * 加载新的用户信息
	 */
	private void loadUserInfo() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", otherUserId);
		// The token is added to the same map, so it must be called after userId is put and before
		// the request takes the map.
		MyVolloy.setUserToken(context, param);
		MyParamsStringRequest request = new MyParamsStringRequest(
				"http://api.example/petweb/actions/getCoreSv.action?uid=getUserInfosWithnums",
				new InformationListener(this), context, param);
		requestQueue.add(request);
	}

	/**
	 * Ids 1, 2 and 3 map to the youhui, haitao and taochong buttons; any other id is ignored, e.g.
	 * (2, "5") sets the haitao label to end in "(5)".
	 */
	public void updateCountText(int radioId, String count) {
		switch (radioId) {
		case 1:
			youhuiButton.setText(formatCount(count, getResources().getString(
					R.string.youhui)));
			break;
		case 2:
			haitaoButton.setText(formatCount(count, getResources().getString(
					R.string.haitao)));
			break;
		case 3:
			taochongButton.setText(formatCount(count, getResources()
					.getString(R.string.taochong)));
			break;
		default:
			break;
		}

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Status 1 ends a pull-down refresh; every other value ends a load-more.
	 */
	public void finishLoading(int status) {
		// 1 表示下拉刷新，其余表示加载更多
		if (status == 1) {
			refreshLayout.setRefreshing(false);
		} else {
			refreshLayout.setLoadMore(false);
		}
	}

	class TabSwitchListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			switch (checkedId) {
			case R.id.rb_1:
				findViewById(R.id.ic_3).setVisibility(View.GONE);
				// The contains check keeps a page from being added to fm_2 twice when its tab is
				// selected again.
				if (!fragmentManager.getFragments().contains(fragments.get(0))) {
					ft.add(R.id.fm_2, fragments.get(0));
				}
				// Every switch goes on the back stack, so Back pops the last switch before it
				// leaves the activity.
				ft.addToBackStack(null);
				// The previous page is hidden before the target is shown; when both are the same
				// index, the page is simply shown again.
				ft.hide(fragments.get(selectedIndex)).show(fragments.get(0));
				selectedIndex = 0;
				ft.commit();
				break;
			case R.id.rb_2:
				findViewById(R.id.ic_3).setVisibility(View.GONE);
				if (!fragmentManager.getFragments().contains(fragments.get(1))) {
					ft.add(R.id.fm_2, fragments.get(1));
				}
				ft.addToBackStack(null);
				ft.hide(fragments.get(selectedIndex)).show(fragments.get(1));
				selectedIndex = 1;
				ft.commit();
				break;
			case R.id.rb_3:
				findViewById(R.id.ic_3).setVisibility(View.GONE);
				if (!fragmentManager.getFragments().contains(fragments.get(2))) {
					ft.add(R.id.fm_2, fragments.get(2));
				}
				ft.addToBackStack(null);
				ft.hide(fragments.get(selectedIndex)).show(fragments.get(2));
				selectedIndex = 2;
				ft.commit();
				break;
			case R.id.rb_4:
				// ic_3 appears only for this tab. Checking rb_6 fires discloseTabGroup's listener
				// whenever rb_6 was not already checked, and that branch also targets index 3.
				findViewById(R.id.ic_3).setVisibility(View.VISIBLE);
				discloseTabGroup.check(R.id.rb_6);
				if (!fragmentManager.getFragments().contains(fragments.get(3))) {
					ft.add(R.id.fm_2, fragments.get(3));
				}
				ft.addToBackStack(null);
				ft.hide(fragments.get(selectedIndex)).show(fragments.get(3));
				selectedIndex = 3;
				ft.commit();
				break;
			// rb_6 shares index 3 with rb_4 and adds nothing, so it depends on rb_4 having already
			// added that page.
			case R.id.rb_6:
				ft.addToBackStack(null);
				ft.hide(fragments.get(selectedIndex)).show(fragments.get(3));
				selectedIndex = 3;
				ft.commit();
				break;
			// rb_7 and rb_8 map to indices 4 and 5.
			case R.id.rb_7:
				if (!fragmentManager.getFragments().contains(fragments.get(4))) {
					ft.add(R.id.fm_2, fragments.get(4));
				}
				ft.addToBackStack(null);
				ft.hide(fragments.get(selectedIndex)).show(fragments.get(4));
				selectedIndex = 4;
				ft.commit();
				break;
			case R.id.rb_8:
				if (!fragmentManager.getFragments().contains(fragments.get(5))) {
					ft.add(R.id.fm_2, fragments.get(5));
				}
				ft.addToBackStack(null);
				ft.hide(fragments.get(selectedIndex)).show(fragments.get(5));
				selectedIndex = 5;
				ft.commit();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 初始化占位布局
	 */
	private void initStickyView() {
		stickyScrollView = (StickyScrollView) findViewById(R.id.sv_1);
		placeholderView = findViewById(R.id.placeholder);
		stickyLayout = (FrameLayout) findViewById(R.id.fl_sticky_view);

		// 设置监听器
		final com.galleno.stickyscrollview.StickyController controller = new com.galleno.stickyscrollview.StickyController(
				stickyLayout, placeholderView, stickyScrollView);
		stickyScrollView.addScrollListener(controller);
		stickyScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new com.galleno.stickyscrollview.GlobalLayoutListener(controller));
	}

	/**
	 * 初始化刷新相关的操作
	 */
	private void initRefresh() {
		refreshLayout.setTargetScrollWithLayout(false);
		refreshLayout.setOnPullRefreshListener(new PullRefreshListener(this));
		refreshLayout.setOnPushLoadMoreListener(new LoadMoreListener(this));
	}

	@Override
	public void onLoad() {
		// what carries the page type (selectedIndex + 1) and arg2 the action, 120 for load-more
		// and 119 for refresh. setHandler must have been called before either gesture fires.
		Message message = new Message();
		message.what = selectedIndex + 1;
		// 120 表示加载更多
		message.arg2 = 120;
		handler.sendMessage(message);
	}

	@Override
	public void onRefresh() {
		Message message = new Message();
		message.what = selectedIndex + 1;
		// 119 表示下拉刷新
		message.arg2 = 119;
		handler.sendMessage(message);

	}

	@Override
	public boolean isPullEnabled() {
		return true;
	}
}
