/*
 * Sends one what-51 message per second to SetShouhuodizhi2.smsHandler for 61 ticks. arg1 counts
 * from 60 down to 0, so the label is restored after about 61 seconds.
 */
package com.mc.activity;

import android.os.Message;

class CodeCountdownThread extends Thread {
      final SetShouhuodizhi2 setShouhuodizhi2;

	 CodeCountdownThread(final SetShouhuodizhi2 setShouhuodizhi2) {
		this.setShouhuodizhi2 = setShouhuodizhi2;
	}

	public void run() {
           // If the sleep is interrupted, only that tick's message is skipped and the loop carries
           // on.
           for (int i = 0; i < 61; i++) {
                try {
                     sleep(1000);
                     Message msg = new Message();
                     msg.what = 51;
                     msg.arg1 = 60 - i;
                     setShouhuodizhi2.smsHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                     e.printStackTrace();
                }
           }
      }

}
