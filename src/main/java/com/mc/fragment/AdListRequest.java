/*
 * Volley POST request for the home ad list. It adds only the user's token to the body and leaves
 * the response to the given listener.
 */
package com.mc.fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;
import com.mc.httpUtil.MyVolloy;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页广告（getAdvertising）的请求：POST，参数只有用户 token。
 */
class AdListRequest extends MyStringRequest {
	final fragment_main_viewpager fragment;

	AdListRequest(fragment_main_viewpager fragment, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Request.Method.POST, url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		// The parameters come from the fragment's activity at send time; under the server contract
		// in AppConstants, the map stays empty when nobody is logged in.
		MyVolloy.setUserToken(fragment.getActivity(), params);
		return params;
	}
}
