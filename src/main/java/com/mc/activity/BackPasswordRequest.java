/*
 * A MyStringRequest tied to a BackPasswordForPhone activity, whose form parameters are the map
 * supplied at construction.
 */
package com.mc.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.mc.httpUtil.MyStringRequest;

import java.util.Map;

class BackPasswordRequest extends MyStringRequest {

    private final Map params;

    final BackPasswordForPhone activity;

    BackPasswordRequest(BackPasswordForPhone activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.params = params;
    }

    /**
     * Returns the stored map itself, so any change made to that map before Volley builds the body
     * is what gets sent.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
