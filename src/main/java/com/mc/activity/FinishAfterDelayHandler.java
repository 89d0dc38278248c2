/*
 * On any message, whatever its code, opens MainActivity and finishes the StopPage it holds.
 */
package com.mc.activity;

import android.os.Handler;
import android.os.Message;

class FinishAfterDelayHandler extends Handler {
	final StopPage stopPage;

	FinishAfterDelayHandler(StopPage stopPage) {
		this.stopPage = stopPage;
	}

	public void handleMessage(Message msg) {
		stopPage.openActivity(MainActivity.class);
		stopPage.finish();
	}
}
