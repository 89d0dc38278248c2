/*
 * Auth callback that only reports the result with a toast. Completion counts as success when the
 * returned bundle exists and holds a non-empty uid, and anything else shows a failure toast.
 * Cancel, error and start do nothing, and no account check follows from this listener.
 */
package com.mc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class LoginToastAuthListener implements SocializeListeners.UMAuthListener {
    final LoginIng loginActivity;

    LoginToastAuthListener(LoginIng loginIng) {
        this.loginActivity = loginIng;
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(Bundle value, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        if (value == null || TextUtils.isEmpty(value.getString("uid"))) {
            Toast.makeText(this.loginActivity, "授权失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.loginActivity, "授权成功.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(com.umeng.socialize.exception.SocializeException e, com.umeng.socialize.bean.SHARE_MEDIA platform) {
    }

    @Override
    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
    }
}
