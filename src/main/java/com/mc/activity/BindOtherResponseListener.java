package com.mc.activity;

import cn.trinea.android.common.util.w;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class BindOtherResponseListener implements Response.Listener<String> {

    final Zhuce activity;

    BindOtherResponseListener(Zhuce activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleBindResponse(response);
    }

    public void handleBindResponse(String response) {
        activity.showToast(ChooseSuccess.getRtnmsg(response));
        if (ChooseSuccess.isSucess(response, activity)) {
            w.a(activity, "isBindOther", true);
            w.a(activity, "openid", activity.openId);
            w.a(activity, "otherType", activity.registerType);
            w.a(activity, "userName", response);
            w.a(activity.currentActivity, "isLogin", true);
            activity.onRegisterSuccess();
        } else {
            w.a(activity.currentActivity, "isLogin", false);
        }
    }
}
