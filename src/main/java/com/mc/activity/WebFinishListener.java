/*
 * Finishes the WebActivity it holds whenever the bound view is clicked.
 */
package com.mc.activity;

import android.view.View;

class WebFinishListener implements android.view.View.OnClickListener {
	final WebActivity webActivity;

	WebFinishListener(WebActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public void onClick(View v) {
		webActivity.finish();
	}
}
