/*
 * Handler that completes a third-party login on LoginIng. It uses the otherOpenId and otherType
 * that the platform listeners set before checkOtherAccount.
 */
package com.mc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    final LoginIng loginActivity;

    LoginHandler(LoginIng loginIng) {
        this.loginActivity = loginIng;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 17 opens Zhuce with the openid and type in a bundle, then closes the login
            // screen.
            case 17:
                Bundle bundle = new Bundle();
                bundle.putString("openid", this.loginActivity.otherOpenId);
                bundle.putString("type", this.loginActivity.otherType);
                this.loginActivity.openActivity(Zhuce.class, bundle);
                this.loginActivity.finish();
                return;
            // Message 34 saves isBindOther, openid and otherType to preferences, then calls
            // onLoginSuccess and finishes. All other codes are ignored.
            case 34:
                cn.trinea.android.common.util.PreferencesUtils.putBoolean(this.loginActivity, "isBindOther", true);
                cn.trinea.android.common.util.PreferencesUtils.putString(this.loginActivity, "openid", this.loginActivity.otherOpenId);
                cn.trinea.android.common.util.PreferencesUtils.putString(this.loginActivity, "otherType", this.loginActivity.otherType);
                this.loginActivity.onLoginSuccess();
                this.loginActivity.finish();
                return;
            default:
                return;
        }
    }
}
