/*
 * Handles the end of a share from Yaoyiyao. Status 200 updates the share count, 40000 is silently
 * ignored, and any other status shows a toast asking the user to retry.
 */
package com.mc.activity;

import com.mc.httpUtil.Utils;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
	 final Yaoyiyao yaoyiyao;

		ShareListener(Yaoyiyao yaoyiyao) {
			this.yaoyiyao = yaoyiyao;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int statusCode, com.umeng.socialize.bean.SocializeEntity entity) {
			if (statusCode == 200) {
				yaoyiyao.updateShareNum();
			} else if(statusCode !=  40000){
				Utils.showToast(yaoyiyao, "分享未完成，请重试");
			}
		}
	}
