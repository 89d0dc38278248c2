/*
 * A MyStringRequest for Zhuce whose form parameters are read from activity.requestParams when
 * Volley asks for them, not when the request is built. The map must therefore be filled before the
 * request is sent.
 */
package com.mc.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;

import java.util.Map;

class RegisterRequest extends MyStringRequest {
    final Zhuce activity;

    RegisterRequest(Zhuce activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return activity.requestParams;
    }
}
