/*
 * Once a second for 61 ticks, sends Zhuce.handler a what-51 message whose arg1 falls from 60 to 0.
 * An interrupted sleep drops only that tick.
 */
package com.mc.activity;

import android.os.Message;

class VerifyCountdownThread extends Thread {
	final Zhuce zhuce;

	VerifyCountdownThread(final Zhuce zhuce) {
		this.zhuce = zhuce;
	}

	public void run() {
		for (int i = 0; i < 61; i++) {
			try {
				sleep(1000);
				Message msg = new Message();
				msg.what = 51;
				msg.arg1 = 60 - i;
				zhuce.handler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
