/*
 * Parses the reply into an Information bean, stores it in Tadezhuye.info and refreshes that
 * screen's views. There is no success check first.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.entrty.Information;
import com.mc.util.JsonTo;

class InformationListener implements Response.Listener {
	final Tadezhuye tadezhuye;

	InformationListener(Tadezhuye tadezhuye) {
		this.tadezhuye = tadezhuye;
	}

	@Override
	public void onResponse(Object json) {
		handleInformation((String) json);
	}
	public void handleInformation(String json){
		tadezhuye.info = JsonTo.getBean(json,
				Information.class);
		tadezhuye.refreshInfoViews();
	}
}
