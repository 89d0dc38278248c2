/*
 * Handles the third-party account check for the login screen. On success it stores the raw reply
 * under "userName" and the parsed uid under "uid", then posts message 34; on failure it posts 17.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class OtherAccountCheckListener implements Response.Listener<String> {
    final LoginIng loginActivity;

    OtherAccountCheckListener(LoginIng loginIng) {
        this.loginActivity = loginIng;
    }

    @Override
    public void onResponse(String result) {
        handleOtherAccountCheck(result);
    }

    public void handleOtherAccountCheck(String result) {
        if (ChooseSuccess.isSucess(result, this.loginActivity)) {
            // The whole response JSON is stored; Gerenshezhi parses this same key later.
            cn.trinea.android.common.util.PreferencesUtils.putString(this.loginActivity, "userName", result);
            cn.trinea.android.common.util.PreferencesUtils.putString(this.loginActivity, "uid", com.mc.util.JsonTo.getGerenshezhi(result).getuId());
            this.loginActivity.handler.sendEmptyMessage(34);
            // Returning here keeps message 17 from following message 34.
            return;
        }
        this.loginActivity.handler.sendEmptyMessage(17);
    }
}
