/*
 * Platform data callback for a third-party login. For a 200 status with a non-null map, it takes
 * the access_token as the open id, sets otherType to "3" and checks the account with
 * checkOtherAccount.
 */
package com.mc.activity;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class LoginPlatformDataListener implements SocializeListeners.UMDataListener {
    final LoginIng loginActivity;

    LoginPlatformDataListener(LoginIng loginIng) {
        this.loginActivity = loginIng;
    }

    @Override
    public void onStart() {
        Toast.makeText(this.loginActivity, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            StringBuilder temp = new StringBuilder();
            for (String key : info.keySet()) {
                temp.append(key + "=" + info.get(key).toString() + "\r\n");
            }
            // Unlike the QQ and WeChat listeners, this one uses access_token rather than openid as
            // the identifier. Any other status does nothing.
            this.loginActivity.otherOpenId = (String) info.get("access_token");
            this.loginActivity.otherType = "3";
            this.loginActivity.checkOtherAccount(this.loginActivity.otherOpenId, this.loginActivity.otherType);
            return;
        }
    }
}
