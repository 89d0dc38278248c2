/*
 * Volley response handler for the username and password login that LoginIng sends. The result is
 * checked with the activity-aware isSucess. On success the credentials, raw result, login flag and
 * uid are saved to preferences, the server message is shown and onLoginSuccess is called. On
 * failure the message is shown, Cookie is set to "-1" and isLogin is cleared.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class LoginResponseListener implements Response.Listener<String> {
    private final String password;
    private final String username;
    final LoginIng loginActivity;

    LoginResponseListener(LoginIng loginIng, String username, String password) {
        this.loginActivity = loginIng;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(String result) {
        handleLogin(result);
    }

    public void handleLogin(String result) {
        if (ChooseSuccess.isSucess(result, this.loginActivity)) {
            cn.trinea.android.common.util.PreferencesUtils.putString(this.loginActivity, "username", this.username);
            cn.trinea.android.common.util.PreferencesUtils.putString(this.loginActivity, "password", this.password);
            // The whole response string is stored under "userName", and the uid is parsed from the
            // same result.
            cn.trinea.android.common.util.PreferencesUtils.putString(this.loginActivity, "userName", result);
            cn.trinea.android.common.util.PreferencesUtils.putBoolean(this.loginActivity.context, "isLogin", true);
            cn.trinea.android.common.util.PreferencesUtils.putString(this.loginActivity, "uid", JsonTo.getGerenshezhi(result).getuId());
            this.loginActivity.showMessage(ChooseSuccess.getRtnmsg(result));
            this.loginActivity.onLoginSuccess();
            return;
        }
        this.loginActivity.showMessage(ChooseSuccess.getRtnmsg(result));
        cn.trinea.android.common.util.PreferencesUtils.putString(this.loginActivity, "Cookie", "-1");
        cn.trinea.android.common.util.PreferencesUtils.putBoolean(this.loginActivity.context, "isLogin", false);
    }
}
