/*
 * Handles the phone registration reply for Zhuce and toasts the server message in both cases. On
 * success with registerType "0", it saves the mobile number and processed password, then opens
 * LoginIng with isOtherUser and closes registration. Any other type goes on to checkOtherBound.
 */
package com.mc.activity;

import android.os.Bundle;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.LogTools;
import com.mc.util.Tools;

class PhoneRegisterResponseListener implements Response.Listener<String> {

    final Zhuce activity;

    PhoneRegisterResponseListener(Zhuce activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        LogTools.logMc("mcc  " + response);
        if (ChooseSuccess.isSucess(response)) {
            activity.showToast(ChooseSuccess.getRtnmsg(response));
            // registerType must not be null, since equals is called on it.
            if (activity.registerType.equals("0")) {
                PreferencesUtils.putString(activity, "username", activity.mobileEdit.getText().toString());
                // The password is passed through Tools.MosaicPwd before it is stored.
                PreferencesUtils.putString(activity, "password", Tools.MosaicPwd(activity.passwordEdit.getText().toString()));
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOtherUser", true);
                activity.openActivityWithBundle(LoginIng.class, bundle);
                // Finishing after starting the login screen keeps back from returning to
                // registration.
                activity.finish();
            } else {
                activity.checkOtherBound();
            }
        } else {
            activity.showToast(ChooseSuccess.getRtnmsg(response));
        }
    }
}
