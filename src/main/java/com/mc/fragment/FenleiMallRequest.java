/*
 * Builds the parameter map for a Volley string request made from FragmentFenleishaixuan. The user
 * token is the only parameter that can be added.
 */
package com.mc.fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;
import com.mc.httpUtil.MyVolloy;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类页里的商城列表（getprodMall）请求，参数只有用户 token。
 */
class FenleiMallRequest extends MyStringRequest {
	final FragmentFenleishaixuan fragment;

	FenleiMallRequest(FragmentFenleishaixuan fragment, int method, String url,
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
