/*
 * Volley listener that, on success, parses the menus, saves the raw JSON under "menus" in
 * preferences, then shows fragmentMain's pages. A failed response does nothing.
 */
package com.mc.fragment;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class MenusResponseListener implements Response.Listener<String> {
	final fragmentMain main;

	MenusResponseListener(fragmentMain main) {
		this.main = main;
	}

	public void onResponse(String result) {
		handleMenusResponse(result);
	}

	public void handleMenusResponse(String result) {
		if (ChooseSuccess.isSucess(result)) {
			JsonTo.getMenus(result);
			PreferencesUtils.putString(this.main.getActivity(), "menus", result);
			this.main.showPages();
		}
	}
}
