/*
 * Second step of the QQ login, created by LoginAuthListener. When platform info arrives with
 * status 200, the openid from the earlier auth bundle becomes otherOpenId and otherType is set to
 * "1". checkOtherAccount then runs on LoginIng.
 */
package com.mc.activity;

import android.os.Bundle;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class LoginUserInfoListener implements SocializeListeners.UMDataListener {
    private final Bundle bundle;
    final LoginAuthListener parent;

    LoginUserInfoListener(LoginAuthListener loginAuthListener, Bundle bundle) {
        this.parent = loginAuthListener;
        this.bundle = bundle;
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Any other status, or a null map, ends the flow without a message.
        if (status == 200 && info != null) {
            StringBuilder temp = new StringBuilder();
            for (String key : info.keySet()) {
                temp.append(key + "=" + info.get(key).toString() + "\r\n");
            }
            this.parent.loginActivity.otherOpenId = this.bundle.getString("openid");
            this.parent.loginActivity.otherType = "1";
            this.parent.loginActivity.checkOtherAccount(this.parent.loginActivity.otherOpenId, this.parent.loginActivity.otherType);
            return;
        }
    }

    @Override
    public void onStart() {
    }
}
