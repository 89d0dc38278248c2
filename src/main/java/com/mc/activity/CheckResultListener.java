/*
 * Failed replies do nothing. On success, if MainActivity.isRead accepts the JSON, it calls
 * broadcastToReceiver4. Otherwise it requests system messages with type 2, but only when the
 * listener was built with requestType 1.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class CheckResultListener implements Response.Listener {
	final MainActivity mainActivity;
	private final int requestType;
	CheckResultListener(MainActivity mainActivity, int requestType) {
		this.mainActivity = mainActivity;
		this.requestType = requestType;
	}
	@Override
	public void onResponse(Object json) {
		handleCheckResult((String) json);
	}
	public void handleCheckResult(String json){
		if (ChooseSuccess.isSucess(json)) {
			if (mainActivity.isRead(json)) {
				mainActivity.broadcastToReceiver4();
			} else {
				if (requestType == 1) {
					mainActivity.requestSystemMessages(2);
				}
			}
		}
	}
}
