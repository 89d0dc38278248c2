package com.mc.fragment;

import android.os.Handler;
import android.os.Message;

import com.mc.util.LogTools;

// handler 更新状态
class RefreshHandler extends Handler {
	final fragment_main_viewpager viewpager;

	RefreshHandler(fragment_main_viewpager viewpager) {
		this.viewpager = viewpager;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		// MSG_COMPLETE_REFRESH calls onRefreshComplete() on pullToRefreshList, logged as stopping the refresh. 0x90 dismisses
		// quyuPopup.
		case fragment_main_viewpager.MSG_COMPLETE_REFRESH:
			viewpager.pullToRefreshList.onRefreshComplete();
			LogTools.logMc("要停止刷新了");
			break;
		case 0x90:
			if (viewpager.handler != null) {
				viewpager.quyuPopup.dismiss();
			}
			break;
		}
	}
}
