/*
 * Reacts to two message codes for Fragment_comment. Code 34 focuses the comment box and forces the
 * soft keyboard open. Code 17 posts a saveUserReadComment request carrying the user token to the
 * fragment's request queue, and SaveReadResponseListener receives the reply.
 */
package com.mc.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;

import java.util.HashMap;
import java.util.Map;

class CommentHandler extends Handler {

	CommentHandler(Fragment_comment fragment_comment) {
		owner=fragment_comment;
	}
	
	final Fragment_comment owner;
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what==34 ) {
			owner.inputEdit.requestFocus();
			InputMethodManager inputMethodManager = (InputMethodManager) owner.inputEdit
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(owner.inputEdit,
					InputMethodManager.SHOW_FORCED);
		}else if (msg.what==17) {
			// isFirst is cleared before sending, so only the first 17 message sends a request and
			// later ones do nothing.
			if(owner.isFirst){
				owner.isFirst=false;
				sendSaveRequest();	
			}
		}
	}
	private void sendSaveRequest() {
		Map<String, String> httpPrams=new HashMap<String,String>();
		MyVolloy.setUserToken(owner.getActivity(), httpPrams);
		MyParamsStringRequest stringRequest=new MyParamsStringRequest("http://www.service.example/petweb/actions/common.action?uid=saveUserReadComment", new SaveReadResponseListener(this), owner.getActivity(), httpPrams);
		owner.requestQueue.add(stringRequest);
	}
}
