package com.mc.fragment;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class LoginRefreshListener implements Response.Listener<String> {
	final fragmentMain main;
	/**
	 * When false, the login only updates stored state and skips showPages.
	 */
	private final boolean reloadPages;

	LoginRefreshListener(fragmentMain main,
			boolean reloadPages) {
		this.main = main;
		this.reloadPages = reloadPages;
	}

	public void onResponse(String response) {
		handleLoginWithRefresh(response);
	}

	public void handleLoginWithRefresh(String response) {
		if (ChooseSuccess.isSucess(response, this.main.getActivity())) {
			String uid = JsonTo.getGerenshezhi(response).getuId();
			PreferencesUtils.putString(this.main.getActivity(), "uid", uid);
			PreferencesUtils.putString(this.main.getActivity(), "userName", response);
			PreferencesUtils.putBoolean(this.main.getActivity(), "isLogin", true);
			if (this.reloadPages) {
				this.main.showPages();
			}
		} else {
			// Failure stores "-1" under "userTOken", sets isLogin false and shows the pages as a guest.
			PreferencesUtils.putString(this.main.getActivity(), "userTOken", "-1");
			PreferencesUtils.putBoolean(this.main.getActivity(), "isLogin", false);
			if (this.reloadPages) {
				this.main.showPages();
			}
		}
	}
}
