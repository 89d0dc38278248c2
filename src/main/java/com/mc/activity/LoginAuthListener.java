/*
 * QQ login auth callback for the Umeng SDK. Start, cancel and error are only logged. Completion
 * asks the share service for QQ platform info, using a LoginUserInfoListener that keeps this auth
 * bundle.
 */
package com.mc.activity;

import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;

class LoginAuthListener implements SocializeListeners.UMAuthListener {
    final LoginIng loginActivity;

    LoginAuthListener(LoginIng loginIng) {
        this.loginActivity = loginIng;
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Log.d("mc", "授权取消");
    }

    @Override
    public void onComplete(Bundle value, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Log.d("mc", "授权完成");
        loadUserInfo(value);
    }

    @Override
    public void onError(com.umeng.socialize.exception.SocializeException e, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Log.d("mc", "授权失败");
    }

    @Override
    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Log.d("mc", "授权开始");
    }

    /**
     * The bundle is handed on because LoginUserInfoListener reads the openid from it rather than
     * from the platform info map.
     */
    private void loadUserInfo(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key + "=" + bundle.get(key).toString() + "\r\n");
        }
        this.loginActivity.shareService.getPlatformInfo(this.loginActivity, com.umeng.socialize.bean.SHARE_MEDIA.QQ, new LoginUserInfoListener(this, bundle));
    }
}
