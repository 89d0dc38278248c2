/*
 * Toasts the message that ChooseSuccess.getRtnmsg extracts from the reply, with no check of
 * whether the request succeeded.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class ToastResponseListener implements Response.Listener {
	final Yaoyiyao yaoyiyao;

	ToastResponseListener(Yaoyiyao yaoyiyao) {
		this.yaoyiyao = yaoyiyao;
	}

	@Override
	public void onResponse(Object json) {
		handleToast((String)json);
	}
	
	public void handleToast(String json){
		yaoyiyao.showToast(ChooseSuccess.getRtnmsg(json));
	}
}
