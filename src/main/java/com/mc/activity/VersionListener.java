/*
 * On a successful version-check reply, logs the JSON, parses it into a Version bean and passes it
 * to MainActivity.updateDailog. A failed reply is dropped without being logged.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.entrty.Version;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;

class VersionListener implements Response.Listener {
	final MainActivity mainActivity;

	VersionListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onResponse(Object json) {
		handleVersion((String) json);
	}
	public void handleVersion(String json){
		if (ChooseSuccess.isSucess(json)) {
			LogTools.logMc(json);
			Version versionBean = JsonTo.getBean(json, Version.class);
			mainActivity.updateDailog(versionBean);
		}
	}
}
