/*
 * Receives a string reply for SetShouhuodizhi2 and discards it, because handleEmpty has no body.
 */
package com.mc.activity;

import com.android.volley.Response;

class EmptyResponseListener implements Response.Listener {
	final SetShouhuodizhi2 setShouhuodizhi2;

	 EmptyResponseListener(SetShouhuodizhi2 setShouhuodizhi2) {
		this.setShouhuodizhi2 = setShouhuodizhi2;
	}

	@Override
	public void onResponse(Object json) {
		handleEmpty((String)json);
        }
	public void handleEmpty(String json){
		
	}
}
