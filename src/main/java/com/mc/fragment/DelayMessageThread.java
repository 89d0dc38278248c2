/*
 * Background thread that waits two seconds, then sends empty message 17 to Fragment_my's handler,
 * even if the sleep is interrupted.
 */
package com.mc.fragment;

class DelayMessageThread extends Thread {
	final Fragment_my fragment;

	DelayMessageThread(Fragment_my fragment) {
		this.fragment = fragment;
	}

	public void run() {
		try {
			sleep(2000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.fragment.handler.sendEmptyMessage(17);
	}
}
