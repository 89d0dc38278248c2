/*
 * Handles the submit reply for BaoliaoSumbit by showing a success or failure toast. Then, in both
 * cases, it passes the current activity and the name com.mc.activity.MyBroadcastReceiver_6 to
 * Tools.sendBoard and finishes that activity.
 */
package com.mc.activity;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.Tools;

class BaoliaoSubmitResponseListener implements Response.Listener<String> {

    final BaoliaoSumbit activity;

    BaoliaoSubmitResponseListener(BaoliaoSumbit activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleSubmitResponse(response);
    }

    public void handleSubmitResponse(String response) {
        if (ChooseSuccess.isSucess(response)) {
            activity.showToastRes(R.string.tjcg);
        } else {
            activity.showToastRes(R.string.tjsb);
        }
        Tools.sendBoard( activity.currentActivity , null ,  "com.mc.activity.MyBroadcastReceiver_6") ;
        activity.currentActivity.finish();
    }
}
