package com.mc.activity;

import com.mc.util.LogTools;
import com.mc.view.SuperSwipeRefreshLayout;

class PullRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
	final Tadezhuye tadezhuye;

	PullRefreshListener(Tadezhuye tadezhuye) {
	    this.tadezhuye = tadezhuye;
	}

	@Override
	public void onRefresh() {
	    tadezhuye.onRefresh();
	    LogTools.logMc("this is refresh");
	}

	@Override
	public void onPullDistance(int distance) {
	}

	@Override
	public void onPullEnable(boolean enable) {
	}
}
