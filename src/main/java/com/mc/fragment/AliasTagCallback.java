/*
 * JPush alias callback for Fragment_my. On success it records whether the alias is "m01" as the
 * isOpenJingxuan preference. On timeout code 6002 it schedules message 1001, carrying the alias,
 * on the fragment's handler.
 */
package com.mc.fragment;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasTagCallback implements TagAliasCallback {
	final Fragment_my fragment;

	AliasTagCallback(Fragment_my fragment) {
		this.fragment = fragment;
	}

	public void gotResult(int resultCode, String alias, Set<String> tags) {
		switch (resultCode) {
		case 0:
			// 设置别名成功
			if (alias.equals("m01")) {
				cn.trinea.android.common.util.PreferencesUtils.putBoolean(this.fragment.getActivity(),
						"isOpenJingxuan", true);
			} else {
				// Any other alias writes false, so the flag follows the latest successful call.
				cn.trinea.android.common.util.PreferencesUtils.putBoolean(this.fragment.getActivity(),
						"isOpenJingxuan", false);
			}
			break;
		case 6002:
			// 设置别名超时失败
			Log.i("mc",
					"Failed to set alias and tags due to timeout. Try again after 60s.");
			// 延迟 5 秒后通过 Handler 重新设置别名
			this.fragment.handler.sendMessageDelayed(
					this.fragment.handler.obtainMessage(1001, alias),
					1000 * 5);
			break;

		default:
			// Other codes only build a message string; nothing is stored or retried.
			String str = "Failed with errorCode = " + resultCode;
			
		}

	}
}
