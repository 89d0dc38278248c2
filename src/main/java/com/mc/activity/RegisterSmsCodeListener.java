/*
 * Passes the reply and the Zhuce screen to ChooseSuccess.isSucess, then toasts rtnMsg whatever the
 * outcome. Malformed JSON or a missing rtnMsg only prints a stack trace and shows no toast.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSmsCodeListener implements Response.Listener {
	final Zhuce zhuce;

	RegisterSmsCodeListener(Zhuce zhuce) {
		this.zhuce = zhuce;
	}

	@Override
	public void onResponse(Object json) {
		handleSmsCode((String)json);
        }
	public void handleSmsCode(String json){
		try {
			ChooseSuccess.isSucess(json,zhuce);
			JSONObject jo = new JSONObject(json);
			String rtnMsg = jo.getString("rtnMsg");
			zhuce.showToast(rtnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
