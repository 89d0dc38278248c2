/*
 * Saves part of a reply as the Cookie string in shared preferences.
 */
package com.mc.activity;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;

class CookieResponseListener implements Response.Listener<String> {

    final BackPasswordForPhone activity;

    CookieResponseListener(BackPasswordForPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleCookieResponse(response);
    }

    public void handleCookieResponse(String response) {
        // A split with limit 2 keeps everything before the first comma, so "a=1,b=2,c" stores
        // "a=1"; a reply with no comma is stored whole.
        String cookie = response.split(",", 2)[0];
        PreferencesUtils.putString(activity, "Cookie", cookie);
    }
}
