/*
 * Fills BaoliaoSumbit's categoryList from a successful reply parsed by JsonTo.getFenlei; after a
 * failed reply, whatever list was there before stays.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class FenleiResponseListener implements Response.Listener<String> {

    final BaoliaoSumbit activity;

    FenleiResponseListener(BaoliaoSumbit activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            activity.categoryList = JsonTo.getFenlei(response);
        }
    }
}
