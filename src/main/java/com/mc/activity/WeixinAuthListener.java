/*
 * WeChat auth callback for the Umeng SDK. Every stage shows a toast, and completion requests
 * WeChat platform info with a WeixinDataListener that continues the login.
 */
package com.mc.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {
    final LoginIng loginActivity;

    WeixinAuthListener(LoginIng loginIng) {
        this.loginActivity = loginIng;
    }

    @Override
    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(this.loginActivity, "授权开始", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(com.umeng.socialize.exception.SocializeException e, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(this.loginActivity, "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle value, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(this.loginActivity, "授权完成", Toast.LENGTH_SHORT).show();
        // Unlike the QQ flow, the auth bundle is not kept. The next step reads openid from the
        // platform info map instead.
        this.loginActivity.shareService.getPlatformInfo(this.loginActivity, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, new WeixinDataListener(this));
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(this.loginActivity, "授权取消", Toast.LENGTH_SHORT).show();
    }
}
