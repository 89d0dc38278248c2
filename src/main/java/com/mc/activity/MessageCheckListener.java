/*
 * Logs the reply to the check for new messages. Only when ChooseSuccess reports success does it
 * have MainActivity call broadcastToReceiver41; a failed reply is only logged.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.LogTools;

class MessageCheckListener implements Response.Listener {
	final MainActivity mainActivity;

	MessageCheckListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onResponse(Object json) {
		handleMessageCheck((String) json);
	}
	public void handleMessageCheck(String json){
		LogTools.logMc("是否有消息,返回的 是" + json);
		if (ChooseSuccess.isSucess(json)) {
			mainActivity.broadcastToReceiver41();
		}
	}
}
