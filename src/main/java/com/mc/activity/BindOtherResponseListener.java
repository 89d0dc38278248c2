/*
 * Handles the reply to binding a third-party account from Zhuce. The server message is always
 * shown first. On success, the openid, the registration type, the raw reply and the login flags
 * are written to shared preferences before onRegisterSuccess runs. On failure, only isLogin is set
 * to false.
 */
package com.mc.activity;

import cn.trinea.android.common.util.PreferencesUtils;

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
            PreferencesUtils.putBoolean(activity, "isBindOther", true);
            PreferencesUtils.putString(activity, "openid", activity.openId);
            PreferencesUtils.putString(activity, "otherType", activity.registerType);
            // The whole reply string is stored under userName, not a field parsed from it.
            PreferencesUtils.putString(activity, "userName", response);
            PreferencesUtils.putBoolean(activity.currentActivity, "isLogin", true);
            activity.onRegisterSuccess();
        } else {
            PreferencesUtils.putBoolean(activity.currentActivity, "isLogin", false);
        }
    }
}
