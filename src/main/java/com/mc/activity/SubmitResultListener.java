/*
 * Toasts a success string or a network-error string depending on the reply, then finishes
 * youjiangjianyi.activity in both cases, so a failed submit also closes the screen.
 */
package com.mc.activity;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class SubmitResultListener implements Response.Listener {
	final Youjiangjianyi youjiangjianyi;

	SubmitResultListener(Youjiangjianyi youjiangjianyi) {
		this.youjiangjianyi = youjiangjianyi;
	}

	@Override
	public void onResponse(Object json) {
		handleSubmitResult((String)json);
	}
	public void handleSubmitResult(String json){
		if (ChooseSuccess.isSucess(json)) {
			youjiangjianyi.showToastById(R.string.tjcg);
		} else {
			youjiangjianyi.showToastById(R.string.wlyc);
		}
		youjiangjianyi.activity.finish();
	}
}
