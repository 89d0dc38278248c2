package com.mc.fragment;

import com.mc.util.LogTools;

class LoadTimeoutTask implements Runnable {
	LoadTimeoutTask(MainpageHandler mainpageHandler) {
		handler=mainpageHandler;
	}
	final MainpageHandler handler;
	
	@Override
	public void run() {
		// After 10 seconds, posts 34 only if tabState still equals 2.
		if (handler.owner.tabState==2) {
			LogTools.logMc("this is 10s");
			handler.owner.handler.sendEmptyMessage(34);
		}
	}

}
