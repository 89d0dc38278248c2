/*
 * Base activity whose onCreate runs a fixed sequence of empty hooks, so a subclass overrides only
 * the ones it needs: layout, title bar, views, intent data, fragments and data, then listeners.
 * Before the hooks it removes the window title and fills the shared context, activity and
 * request-queue fields. The title bar is looked up by id after the layout hooks, and if either
 * view is missing the title and back helpers do nothing. Other helpers set the title, show toasts
 * and start activities with an optional Bundle.
 */
package com.mc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import chongle.mc.piclovethis.R;

import com.android.volley.RequestQueue;
import com.mc.httpUtil.MyVolloy;

/**
 * 所有页面的基类：onCreate 依次调用各个钩子（布局、标题栏、控件、传入参数、Fragment、数据、监听），
 * 子类只重写自己用到的钩子。标题栏为布局里的 R.id.top（标题）与 R.id.iv_back（返回），可以没有。
 */
public class baseActivity extends FragmentActivity implements View.OnClickListener {
	public Context context;
	public Context mContext;
	public Activity activity;
	public Activity currentActivity;
	public RequestQueue requestQueue;

	private TextView headTitle;
	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before any content is set, so it comes before the
		// layout hooks.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = mContext = this;
		activity = currentActivity = this;
		// Uses the single queue from MyVolloy; whichever call comes first creates it.
		requestQueue = MyVolloy.getRequestQueue(this);
		// 布局
		initContentView();
		setContentLayout();
		initLayout();
		// 标题栏
		initTitleBar();
		// 控件
		initView();
		initViews();
		findViews();
		bindViews();
		// 传入参数（要用到控件）
		getIntentData();
		readExtras();
		readIntentExtras();
		readSearchArguments();
		// Fragment 与数据（要用到控件与参数）
		initFragments();
		initData();
		// 监听
		initListener();
		initListeners();
		bindListeners();
		setListeners();
	}

	/**
	 * Has to run after the layout hooks, because findViewById only finds views once content is
	 * set.
	 */
	private void initTitleBar() {
		headTitle = (TextView) findViewById(R.id.top);
		backButton = findViewById(R.id.iv_back);
		if (backButton != null) {
			// A subclass hides the button by overriding shouldShowBackButton. By default a click
			// finishes the activity.
			backButton.setVisibility(shouldShowBackButton() ? View.VISIBLE : View.GONE);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public void initContentView() {
	}

	public void setContentLayout() {
	}

	public void initLayout() {
	}

	public void initView() {
	}

	public void initViews() {
	}

	public void findViews() {
	}

	public void bindViews() {
	}

	public void getIntentData() {
	}

	public void readExtras() {
	}

	public void readIntentExtras() {
	}

	public void readSearchArguments() {
	}

	public void initFragments() {
	}

	public void initData() {
	}

	public void initListener() {
	}

	public void initListeners() {
	}

	public void bindListeners() {
	}

	public void setListeners() {
	}

	public boolean shouldShowBackButton() {
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	public View findView(int id) {
		return findViewById(id);
	}

	/* 标题 */
	public void setTitleText(String title) {
		if (headTitle != null) {
			headTitle.setText(title);
		}
	}

	public void setTitleText(int resId) {
		setTitleText(getString(resId));
	}

	public void setHeadTitle(int resId) {
		setTitleText(resId);
	}

	public void setTitleRes(int resId) {
		setTitleText(resId);
	}

	public void setHeaderTitle(int resId) {
		setTitleText(resId);
	}

	/** 设置标题，并让返回键执行给定的动作 */
	public void setTitleWithBack(String title, View.OnClickListener backListener) {
		setTitleText(title);
		if (backButton != null) {
			// Replaces the default finish handler set in initTitleBar.
			backButton.setOnClickListener(backListener);
		}
	}

	/* 提示 */
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToastRes(int resId) {
		showToast(getString(resId));
	}

	public void showToastById(int resId) {
		showToast(getString(resId));
	}

	public void showMessage(String msg) {
		showToast(msg);
	}

	/* 打开页面：Bundle 放在 extra "bundle" 里 */
	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			// The receiving activity has to read the Bundle under the key "bundle".
			intent.putExtra("bundle", bundle);
		}
		startActivity(intent);
	}

	public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
		openActivity(cls, bundle);
	}

	/** 网络回调里也会提交，所以允许状态丢失 */
	public void commitTransaction(FragmentTransaction transaction) {
		// Unlike commit, this does not throw when called after the activity state is saved, but
		// the change can be lost when the activity is restored.
		transaction.commitAllowingStateLoss();
	}
}
