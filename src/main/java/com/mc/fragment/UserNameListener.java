/*
 * Volley listener that, on success, stores the whole response under "userName" and then calls
 * refreshUserInfo. A failed response leaves the stored value alone.
 */
package com.mc.fragment;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class UserNameListener implements Response.Listener<String> {
	final Fragment_my fragment;

	UserNameListener(Fragment_my fragment) {
		this.fragment = fragment;
	}

	public void onResponse(String response) {
		saveUserName(response);
	}

	public void saveUserName(String response) {
		if (ChooseSuccess.isSucess(response)) {
			PreferencesUtils.putString(this.fragment.getActivity(), "userName", response);
			this.fragment.refreshUserInfo();
		}
	}
}
