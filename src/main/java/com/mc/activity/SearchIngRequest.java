/*
 * A string request whose form body is rebuilt from the SearchIng screen each time getParams runs.
 */
package com.mc.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;
import com.mc.httpUtil.MyVolloy;

import java.util.HashMap;
import java.util.Map;

class SearchIngRequest extends MyStringRequest {
	final SearchIng searchIng;

	SearchIngRequest(SearchIng searchIng, int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.searchIng = searchIng;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		// pageIndex and pageSize are read when the request is sent, not when it is built.
		// setUserToken then adds the token to the same map.
		params.put("startNum", String.valueOf(searchIng.pageIndex));
		params.put("limit", String.valueOf(searchIng.pageSize));
		MyVolloy.setUserToken(searchIng, params);
		return params;
	}
}
