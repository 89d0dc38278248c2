/*
 * A string request tied to SetShouhuodizhi2 whose form body is the map passed to the constructor.
 * getParams returns that same map object on every call, without copying it or adding fields.
 */
package com.mc.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;

import java.util.Map;

class SetAddressParamsRequest extends MyStringRequest {
	final SetShouhuodizhi2 setShouhuodizhi2;
      private final Map params;

	 SetAddressParamsRequest(SetShouhuodizhi2 setShouhuodizhi2, int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener, Map params) {
		super(method, url, listener, errorListener);
		this.setShouhuodizhi2 = setShouhuodizhi2;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
      }
}
