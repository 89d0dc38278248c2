/*
 * Volley string request for the SetShouhuodizhi3 screen whose form fields come from the map given
 * at construction.
 */
package com.mc.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;

import java.util.Map;

class SetAddressSmsCodeRequest extends MyStringRequest {
	final SetShouhuodizhi3 setShouhuodizhi3;
	/**
	 * A raw Map, returned unchecked as form fields, so its keys and values must all be strings.
	 */
	private final Map params;

  SetAddressSmsCodeRequest(SetShouhuodizhi3 setShouhuodizhi3, int method, String url,
		Response.Listener listener, Response.ErrorListener errorListener, Map params) {
	super(method, url, listener, errorListener);
	this.setShouhuodizhi3 = setShouhuodizhi3;
	this.params = params;
}

@Override
protected Map<String, String> getParams() throws AuthFailureError {
	// Returns the same map on every call, so later changes to it reach the request body.
	return params;
  }
}
