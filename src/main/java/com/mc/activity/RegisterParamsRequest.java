/*
 * A string request for the Zhuce screen whose form body is the map passed to the constructor.
 * getParams returns that same map object every time, without copying it or adding fields.
 */
package com.mc.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;

import java.util.Map;

class RegisterParamsRequest extends MyStringRequest {
	final Zhuce zhuce;
      private final Map params;

	RegisterParamsRequest(Zhuce zhuce, int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener, Map params) {
		super(method, url, listener, errorListener);
		this.zhuce = zhuce;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
      }
}
