package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterErrorListener implements Response.Listener {
	final Zhuce zhuce;

	RegisterErrorListener(Zhuce zhuce) {
		this.zhuce = zhuce;
	}

	@Override
	public void onResponse(Object json) {
		handleRegisterError((String)json);
        }
	public void handleRegisterError(String json){
		try {
			// The return value is ignored, so rtnMsg is toasted for any JSON reply. A missing
			// rtnMsg only prints the trace.
			ChooseSuccess.isSucess(json,zhuce);
			JSONObject jo = new JSONObject(json);
			String rtnMsg = jo.getString("rtnMsg");
			zhuce.showToast(rtnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
