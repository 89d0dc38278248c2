/*
 * Volley StringRequest that decodes every body as UTF-8, ignoring the charset the response
 * declares, and sends the headers set through setSendCookie.
 */
package com.mc.httpUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MyStringRequest extends StringRequest {
	public String cookieFromResponse;
	private Map<String, String> sendHeader = new HashMap<String, String>(1);

	public MyStringRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		// 5000 ms first timeout with at most one retry; Volley's backoff multiplier of 1.0 doubles
		// the timeout to 10000 ms for that retry.
		setRetryPolicy(new DefaultRetryPolicy(1000 * 5, 1, 1.0f));
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		Response<String> result = null;
		try {
			// Cache headers are parsed from the response as usual; an encoding failure becomes a
			// ParseError.
			parsed = new String(response.data, "UTF-8");
			result = Response.success(parsed,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return sendHeader;
	}

	public void setSendCookie(String sendCookie) {
        // Stores the value under the Cookie header; a later call replaces it.
        this.sendHeader.put("Cookie", sendCookie);
}
	
}
