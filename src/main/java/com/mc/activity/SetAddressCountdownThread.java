/*
 * Sends SetShouhuodizhi3.handler a what-51 message every second for 61 ticks, with arg1 running
 * 60, 59 and so on down to 0. An interrupted sleep drops only that tick's message.
 */
package com.mc.activity;

import android.os.Message;

class SetAddressCountdownThread extends Thread {
	final SetShouhuodizhi3 setShouhuodizhi3;

	SetAddressCountdownThread(final SetShouhuodizhi3 setShouhuodizhi3) {
		this.setShouhuodizhi3 = setShouhuodizhi3;
	}

	public void run() {
		for (int i = 0; i < 61; i++) {
			try {
				sleep(1000);
				Message msg = new Message();
				msg.what = 51;
				msg.arg1 = 60 - i;
				setShouhuodizhi3.handler.sendMessage(msg);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
