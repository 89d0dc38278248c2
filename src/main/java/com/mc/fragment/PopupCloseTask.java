/*
 * Waits 2 seconds on a background thread, then sends message 35 to the owner's handler with the
 * popup as its obj. If the sleep is interrupted, no message is sent. The result is always true.
 */
package com.mc.fragment;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.PopupWindow;

class PopupCloseTask extends AsyncTask<Void, Void, Boolean> {

	final Fragment_my owner;
	private final PopupWindow popupWindow;

	PopupCloseTask(Fragment_my fragment, PopupWindow popupWindow) {
		this.owner = fragment;
		this.popupWindow = popupWindow;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			Thread.sleep(2000L);
			Message message = new Message();
			message.what = 35;
			message.obj = popupWindow;
			owner.handler.sendMessage(message);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
}
