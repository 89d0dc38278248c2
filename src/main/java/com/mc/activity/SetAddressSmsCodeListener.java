/*
 * Toasts the rtnMsg of the SMS-code reply for SetShouhuodizhi3 whether or not the request
 * succeeded, because the result of isSucess is discarded.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

import org.json.JSONException;
import org.json.JSONObject;

class SetAddressSmsCodeListener implements Response.Listener {
	final SetShouhuodizhi3 setShouhuodizhi3;

	 SetAddressSmsCodeListener(SetShouhuodizhi3 setShouhuodizhi3) {
		this.setShouhuodizhi3 = setShouhuodizhi3;
	}

	@Override
	public void onResponse(Object json) {
		handleSmsCode((String)json);
	}
	public void handleSmsCode(String json){
		try {
			ChooseSuccess.isSucess(json);
			// Malformed JSON or a missing rtnMsg only prints a stack trace and shows no toast.
			JSONObject jo = new JSONObject(json);
			String rtnMsg = jo.getString("rtnMsg");
			setShouhuodizhi3.showToast(rtnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
