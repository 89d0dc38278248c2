/*
 * Finishes the ShowWebviewActivity it holds when the bound view is clicked, which closes that web
 * view screen.
 */
package com.mc.activity;

import android.view.View;

class WebviewCloseListener implements View.OnClickListener {
	final ShowWebviewActivity showWebviewActivity;

	WebviewCloseListener(ShowWebviewActivity showWebviewActivity) {
		this.showWebviewActivity = showWebviewActivity;
	}

	@Override
	public void onClick(View v) {
		showWebviewActivity.finish();
	}
}
