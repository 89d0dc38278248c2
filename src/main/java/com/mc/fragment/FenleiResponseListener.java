/*
 * Volley listener for FragmentFenleishaixuan's category request that passes the body to
 * handleFenleiResponse.
 */
package com.mc.fragment;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class FenleiResponseListener implements Response.Listener<String> {
	final FragmentFenleishaixuan fragment;

	FenleiResponseListener(FragmentFenleishaixuan fragment) {
		this.fragment = fragment;
	}

	public void onResponse(String response) {
		handleFenleiResponse(response);
	}

	/**
	 * Replaces categories and installs a fresh CategoryAdapter. A failed response keeps the current
	 * adapter.
	 */
	public void handleFenleiResponse(String response) {
		if (ChooseSuccess.isSucess(response)) {
			this.fragment.categories = JsonTo.getFenlei(response);
			// CategoryAdapter is an inner class of the fragment, so it is created through
			// this.fragment.new. It is built only after categories has been replaced.
			this.fragment.adapter = this.fragment.new CategoryAdapter();
			this.fragment.listView.setAdapter(this.fragment.adapter);
		}
	}
}
