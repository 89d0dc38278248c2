/*
 * Handles the reply to a BaoliaoIng fetch. On success it puts the requested url and the raw reply
 * in a bundle, opens BaoliaoSumbit with it and closes this screen. On failure it shows the server
 * message and makes the fetch button clickable again. In both cases the url input is cleared.
 */
package com.mc.activity;

import android.os.Bundle;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class BaoliaoIngResponseListener implements Response.Listener<String> {

    final BaoliaoIng activity;
    private final String url;

    BaoliaoIngResponseListener(BaoliaoIng activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("value", response);
            activity.openActivityWithBundle(BaoliaoSumbit.class, bundle);
            activity.finish();
        } else {
            activity.showToast(ChooseSuccess.getRtnmsg(response));
            activity.fetchText.setText("获取信息");
            activity.fetchText.setClickable(true);
        }
        activity.urlInput.setText("");
    }
}
