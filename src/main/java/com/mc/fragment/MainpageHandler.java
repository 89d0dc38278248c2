/*
 * Drives paging for FragmentHisMainpage. A message whose what equals the fragment's type starts a
 * refresh (arg2 119, tabState 1) or a next-page load (arg2 120, tabState 2). Either one also posts
 * a timeout task. Codes 17 and 34, which those tasks send, show a network-problem toast and end
 * loading.
 */
package com.mc.fragment;

import android.os.Handler;
import android.os.Message;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.ToastUtils;

import com.mc.util.LogTools;

class MainpageHandler extends Handler {
	MainpageHandler(FragmentHisMainpage fragmentHisMainpage) {
		owner=fragmentHisMainpage;
	}
	final FragmentHisMainpage owner;
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what==owner.type) {
			if (msg.arg2==119) {
				owner.tabState=1;// 即刻设置状态为“刷新”状态
				LogTools.logMc("now is refreshing");
				refresh(msg.what);
				// The task checks tabState only when it runs 10000 ms later, so it sends nothing
				// if the state has moved on by then.
				postDelayed(new RefreshTimeoutTask(this) ,10000);
			}else if (msg.arg2==120) {
				owner.tabState = 2;// 即刻设置状态为“加载”状态
				LogTools.logMc("now is loadding");
				onLoadMore(msg.what);
				postDelayed(new LoadTimeoutTask(this) ,10000);
			}
		}else if (msg.what==17) {
			ToastUtils.show(owner.context, R.string.Internet_problem);
			owner.finishLoading();
		}else if (msg.what==34) {
			ToastUtils.show(owner.context, R.string.Internet_problem);
			owner.finishLoading();
		}
	}

	private void refresh(int type) {
		clearList(type);
		owner.buildRequestParams();
		owner.sendRequest();
	}

	private void clearList(int type) {
		if (type==1) {
			owner.comments.clear();
			// Comment pages (type 1) restart at 1; other types restart at 0, and onLoadMore adds 1
			// per page.
			owner.pageIndex=1;
		}else {
			owner.items.clear();
			owner.pageIndex=0;
		}
	}

	private void onLoadMore(int type) {
		owner.pageIndex+=1;
		owner.buildRequestParams();
		owner.sendRequest();
	}

}
