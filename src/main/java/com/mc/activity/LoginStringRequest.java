/*
 * Volley login request whose form parameters come from LoginIng's params map. Volley reads the map
 * when it builds the body, so params must be filled before the request is queued.
 */
package com.mc.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;

import java.util.Map;

class LoginStringRequest extends MyStringRequest {
    final LoginIng loginActivity;

    LoginStringRequest(LoginIng loginIng, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.loginActivity = loginIng;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.loginActivity.params;
    }
}
