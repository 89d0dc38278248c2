/*
 * Umeng social share callback that reports each stage of a share with a toast.
 */
package com.mc.activity;

import com.mc.httpUtil.Utils;
import com.umeng.socialize.controller.listener.SocializeListeners;

class IndexShareListener implements SocializeListeners.SnsPostListener {
    final IndexActivity activity;

    IndexShareListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int eCode, com.umeng.socialize.bean.SocializeEntity entity) {
        // Code 200 shows a success toast and 40000 a cancelled toast. Any other code shows a
        // prompt to retry.
        if (eCode == 200) {
            Utils.showToast(this.activity, "分享成功");
        } else if (eCode == 40000) {
            Utils.showToast(this.activity, "分享取消");
        } else {
            Utils.showToast(this.activity, "分享未完成，请重试");
        }
    }

    @Override
    public void onStart() {
        // A separate toast utility announces the start of sharing.
        cn.trinea.android.common.util.ToastUtils.show(this.activity, "开始分享");
    }
}
