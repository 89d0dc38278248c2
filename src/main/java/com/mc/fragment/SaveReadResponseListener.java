/*
 * Receives the reply to CommentHandler's saveUserReadComment request; handleSaved has an empty
 * body, so the reply changes nothing.
 */
package com.mc.fragment;

import com.android.volley.Response;

class SaveReadResponseListener implements Response.Listener<String> {
	SaveReadResponseListener(CommentHandler commentHandler) {
		owner=commentHandler;
	}
	final CommentHandler owner;
	@Override
	public void onResponse(String response) {
		handleSaved(response);
	}
	
	public void handleSaved(String results) {
	}
}
