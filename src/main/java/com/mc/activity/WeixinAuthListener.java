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
    public void b(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(this.loginActivity, "授权开始", 0).show();
    }

    @Override
    public void a(com.umeng.socialize.a.a_2 e, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(this.loginActivity, "授权错误", 0).show();
    }

    @Override
    public void a(Bundle value, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(this.loginActivity, "授权完成", 0).show();
        this.loginActivity.shareService.a(this.loginActivity, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, new WeixinDataListener(this));
    }

    @Override
    public void a(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(this.loginActivity, "授权取消", 0).show();
    }
}
