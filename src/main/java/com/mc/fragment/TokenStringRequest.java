/*
 * Request subclass whose parameters hold only what MyVolloy.setUserToken adds; method, url and
 * both listeners pass unchanged to MyStringRequest.
 */
package com.mc.fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;
import com.mc.httpUtil.MyVolloy;

import java.util.HashMap;
import java.util.Map;

/**
 * Request tied to Fragment_my. getParams calls MyVolloy.setUserToken with the fragment's activity,
 * then returns that map.
 */
class TokenStringRequest extends MyStringRequest {
	final Fragment_my fragment;

	TokenStringRequest(Fragment_my fragment, int method,
			String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}

	protected Map<String 	,String> getParams() throws AuthFailureError {
		// Each getParams call builds a new map, so nothing carries over between calls.
		Map<String,String> params = new HashMap<String,String>();
		MyVolloy.setUserToken(this.fragment.getActivity(), params);
		return params;
	}
}
