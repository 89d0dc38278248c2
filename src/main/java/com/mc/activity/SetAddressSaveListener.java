/*
 * On a successful save reply, toasts the reply's message, opens Gerenshezhi, finishes
 * SetShouhuodizhi3 and logs the stored "interger" preference, or -1 if none is stored. A failed
 * reply does nothing, so the screen stays open.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.LogTools;

class SetAddressSaveListener implements Response.Listener {
	final SetShouhuodizhi3 setShouhuodizhi3;

	 SetAddressSaveListener(SetShouhuodizhi3 setShouhuodizhi3) {
		this.setShouhuodizhi3 = setShouhuodizhi3;
	}

	@Override
	public void onResponse(Object json) {
		handleSave((String)json);
	}
	public void handleSave(String json){
		if (ChooseSuccess.isSucess(json)) {
			setShouhuodizhi3.showToast( ChooseSuccess.getRtnmsg(json));
			setShouhuodizhi3.openActivity(Gerenshezhi.class);
			setShouhuodizhi3.finish();
			LogTools.logMc("存储的积分是"
					+ cn.trinea.android.common.util.PreferencesUtils.getString(setShouhuodizhi3.activity,
							"interger", "-1"));
		}
	}
}
