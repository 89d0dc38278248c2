package com.mc.fragment;

import cn.trinea.android.common.util.w;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class LoginRefreshListener implements Response.Listener<String> {
	final fragmentMain main;
	/**
	 * When false, a successful login only updates stored state and skips showPages.
	 */
	private final boolean reloadOnSuccess;

	LoginRefreshListener(fragmentMain main,
			boolean reloadOnSuccess) {
		this.main = main;
		this.reloadOnSuccess = reloadOnSuccess;
	}

	public void onResponse(String response) {
		handleLoginWithRefresh(response);
	}

	public void handleLoginWithRefresh(String response) {
		if (ChooseSuccess.isSucess(response, this.main.getActivity())) {
			String uid = JsonTo.getGerenshezhi(response).getuId();
			w.a(this.main.getActivity(), "uid", uid);
			w.a(this.main.getActivity(), "userName", response);
			w.a(this.main.getActivity(), "isLogin", true);
			if (this.reloadOnSuccess) {
				this.main.showPages();
			}
		} else {
			// Failure stores "-1" under "userTOken" and sets isLogin false.
			w.a(this.main.getActivity(), "userTOken", "-1");
			w.a(this.main.getActivity(), "isLogin", false);
		}
	}
}
