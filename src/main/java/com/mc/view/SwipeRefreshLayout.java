package com.mc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 支持包的下拉刷新布局，加上“加载更多”的监听接口。
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	/** 加载更多 */
	public interface OnLoadListener {
		void onLoad();

		/** 是否允许下拉刷新 */
		boolean isPullEnabled();
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
