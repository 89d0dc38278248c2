/*
 * Base fragment built on template hooks. onCreateView stores createView's result in rootView, then
 * calls initViews and then initData. onStart calls onStartLoad every time the fragment starts, not
 * just once.
 */
package com.mc.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：onCreateView 取 createView 的布局，再调用 initViews、initData。
 * context 在 onAttach 里设好，重写 onCreateView 的子类也能用。
 */
public class BaseFragment extends Fragment {
	protected View rootView;
	public Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = createView(inflater);
		initViews();
		initData();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		onStartLoad();
	}

	/**
	 * If this returns null, as here, the fragment has no view unless a subclass overrides it.
	 */
	public View createView(LayoutInflater inflater) {
		return null;
	}

	public void initViews() {
	}

	public void initData() {
	}

	public void onStartLoad() {
	}
}
