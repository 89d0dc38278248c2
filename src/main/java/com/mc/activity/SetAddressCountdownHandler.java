/*
 * Drives the resend-code view of SetShouhuodizhi3. Message 17 shows the 60-second label and starts
 * the countdown, and each message 51 shows the seconds left in arg1.
 */
package com.mc.activity;

import android.os.Handler;
import android.os.Message;

import chongle.mc.piclovethis.R;

class SetAddressCountdownHandler extends Handler {
	final SetShouhuodizhi3 setShouhuodizhi3;

	SetAddressCountdownHandler(SetShouhuodizhi3 setShouhuodizhi3) {
		this.setShouhuodizhi3 = setShouhuodizhi3;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 51:
			// arg1 0 is the last tick: it makes the view clickable and focusable again and
			// restores its original text.
			if (msg.arg1 != 0) {
				setShouhuodizhi3.sendCodeView.setText(msg.arg1 + "s后重新发送");
			} else {
				setShouhuodizhi3.sendCodeView.setClickable(true);
				setShouhuodizhi3.sendCodeView.setFocusable(true);
				setShouhuodizhi3.sendCodeView.setText(R.string.hqsjyzm);
			}
			break;
		case 17:
			setShouhuodizhi3.sendCodeView.setFocusable(false);
			setShouhuodizhi3.sendCodeView.setClickable(true);
			setShouhuodizhi3.sendCodeView.setText("60s后重新发送");
			setShouhuodizhi3.startCountdown();
			break;
		}
	}
}
