/*
 * Builds the parameter map for a Volley string request made from FragemntShopping. The user token
 * is the only parameter that can be added.
 */
package com.mc.fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;
import com.mc.httpUtil.MyVolloy;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城列表（getprodMall）的请求，参数只有用户 token。
 */
class MallRequest extends MyStringRequest {
	final FragemntShopping fragment;

	MallRequest(FragemntShopping fragment, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		// userToken is added only when a logged-in uid is stored, so a guest's request goes out
		// with an empty map.
		MyVolloy.setUserToken(fragment.getActivity(), params);
		return params;
	}
}
