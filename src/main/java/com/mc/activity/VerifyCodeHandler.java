/*
 * Handles countdown messages for Zhuce.smsCodeButton. Message 17 shows the 60-second label and
 * starts the countdown, and each message 51 shows the seconds left in arg1.
 */
package com.mc.activity;

import android.os.Handler;
import android.os.Message;

import chongle.mc.piclovethis.R;

class VerifyCodeHandler extends Handler {
	final Zhuce zhuce;

	VerifyCodeHandler(Zhuce zhuce) {
		this.zhuce = zhuce;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 51:
			// When arg1 reaches 0, the button becomes focusable and clickable again and gets back
			// its original text.
			if (msg.arg1 != 0) {
				zhuce.smsCodeButton.setText(msg.arg1 + "s后重新发送");
			} else {
				zhuce.smsCodeButton.setFocusable(true);
				zhuce.smsCodeButton.setClickable(true);
				zhuce.smsCodeButton.setText(R.string.hqsjyzm);
			}
			break;
		case 17:
			zhuce.smsCodeButton.setFocusable(false);
			zhuce.smsCodeButton.setText("60s后重新发送");
			zhuce.startCountdown();

			break;
		}
	}
}
