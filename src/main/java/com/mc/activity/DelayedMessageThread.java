/*
 * Queues message 17 on stopPage.stopHandler, to be delivered one second later.
 */
package com.mc.activity;

class DelayedMessageThread extends Thread {
		final StopPage stopPage;

		DelayedMessageThread(StopPage stopPage) {
			this.stopPage = stopPage;
		}

		@Override
		public void run() {
			stopPage.stopHandler.sendEmptyMessageDelayed(17, 1000);
		}
	}
