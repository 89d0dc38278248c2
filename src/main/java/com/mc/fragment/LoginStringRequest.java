/*
 * Login request whose getParams reads the stored username and password from preferences and adds a
 * login type. It then lets MyVolloy.setUserToken add the token before returning the map.
 */
package com.mc.fragment;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;
import com.mc.httpUtil.MyVolloy;

import java.util.HashMap;
import java.util.Map;

class LoginStringRequest extends MyStringRequest {
	final fragmentMain main;

	LoginStringRequest(fragmentMain main, int method,
			String url, Response.Listener<String> responseListener,
			Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		this.main = main;
	}

	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> map = new HashMap<String, String>();
		if (PreferencesUtils.getString(this.main.getActivity(), "username").indexOf("@") != -1) {
			map.put("type", "2");
		} else {
			map.put("type", "1");
		}
		map.put("userName",
				PreferencesUtils.getString(main.getActivity(),
						"username"));
		// The password is stored already hashed by Tools.MosaicPwd, and is sent as stored. The token
		// is added to the same map last.
		map.put("userPwd", PreferencesUtils.getString(main.getActivity(), "password"));
		MyVolloy.setUserToken(this.main.getActivity(), map);
		return map;
	}
}
