package com.mc.activity;

import com.android.volley.Response;

class YaoyiyaoResponseListener implements Response.Listener {
	final Yaoyiyao yaoyiyao;

	YaoyiyaoResponseListener(Yaoyiyao yaoyiyao) {
		this.yaoyiyao = yaoyiyao;
	}

	@Override
	public void onResponse(Object json) {
		handleYaoyaoResponse((String)json);
	}
	public void handleYaoyaoResponse(String json){
		// Every reply goes to showShakeResult with no success check.
		yaoyiyao.showShakeResult(json);
	}
}
