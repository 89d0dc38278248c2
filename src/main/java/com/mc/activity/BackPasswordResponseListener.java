/*
 * Handles the reply to a password-reset request. On success it toasts the reply's message through
 * ChooseSuccess and closes the BackPasswordForPhone screen. On failure it reads rtnMsg itself,
 * toasts it and leaves the screen open.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

import org.json.JSONException;
import org.json.JSONObject;

class BackPasswordResponseListener implements Response.Listener {
	final BackPasswordForPhone backPasswordForPhone;

	BackPasswordResponseListener(BackPasswordForPhone backPasswordForPhone) {
		this.backPasswordForPhone = backPasswordForPhone;
	}

	@Override
	public void onResponse(Object json) {
		handleBackPassword((String) json);
	}
	public void handleBackPassword(String json){
		if (ChooseSuccess.isSucess(json)) {
			backPasswordForPhone.showToast(ChooseSuccess.getRtnmsg(json));
			backPasswordForPhone.finish();
		} else {
			try {
				JSONObject jo = new JSONObject(json);
				backPasswordForPhone.showToast(jo.getString("rtnMsg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
