package com.mc.fragment;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class LoginResponseListener implements Response.Listener<String> {
	final fragmentMain main;

	LoginResponseListener(fragmentMain main) {
		this.main = main;
	}

	public void onResponse(String response) {
		handleLoginResult(response);
	}

	/**
	 * Success stores the uid, the whole response as "userName" and isLogin true, then shows the
	 * pages. Failure sets isBindOther and isLogin false, then shows the pages as a guest.
	 */
	public void handleLoginResult(String result) {
		if (ChooseSuccess.isSucess(result, this.main.getActivity())) {
			String uid = JsonTo.getGerenshezhi(result).getuId();
			PreferencesUtils.putString(this.main.getActivity(), "uid", uid);
			PreferencesUtils.putString(this.main.getActivity(), "userName", result);
			PreferencesUtils.putBoolean(this.main.getActivity(),
					"isLogin", true);
			this.main.showPages();
		} else {
			PreferencesUtils.putBoolean(this.main.getActivity(),
					"isBindOther", false);
			PreferencesUtils.putBoolean(this.main.getActivity(),
					"isLogin", false);
			this.main.showPages();
		}
	}
}
