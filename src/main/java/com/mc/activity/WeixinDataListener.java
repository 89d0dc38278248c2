/*
 * Second step of the WeChat login. A 200 status with a non-null map sets otherOpenId from the
 * map's openid and otherType to "2". It then calls checkOtherAccount on LoginIng through the
 * parent auth listener.
 */
package com.mc.activity;

import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeixinDataListener implements SocializeListeners.UMDataListener {
    final WeixinAuthListener parent;

    WeixinDataListener(WeixinAuthListener weixinAuthListener) {
        this.parent = weixinAuthListener;
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            StringBuilder temp = new StringBuilder();
            for (String key : info.keySet()) {
                temp.append(key + "=" + info.get(key).toString() + "\r\n");
            }
            this.parent.loginActivity.otherOpenId = (String) info.get("openid");
            this.parent.loginActivity.otherType = "2";
            this.parent.loginActivity.checkOtherAccount(this.parent.loginActivity.otherOpenId, this.parent.loginActivity.otherType);
            return;
        }
        // Any other status, or a null map, is only logged along with the status code.
        Log.d("mc", "发生错误：" + status);
    }

    @Override
    public void onStart() {
        Log.d("mc", "获取平台数据开始");
    }
}
