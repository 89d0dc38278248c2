/*
 * Volley listener that only passes the raw response to LogTools.logMc; it changes no pager state
 * even though it holds the pager.
 */
package com.mc.fragment;

import com.android.volley.Response;
import com.mc.util.LogTools;

class LogResponseListener implements Response.Listener<String> {
	final fragment_main_viewpager viewpager;

	LogResponseListener(fragment_main_viewpager viewpager) {
		this.viewpager = viewpager;
	}

	public void onResponse(String response) {
		logResponse(response);
	}

	public void logResponse(String response) {
		LogTools.logMc(response);
	}
}
