/*
 * Handles a product-detail response. When ChooseSuccess accepts it, this parses an Item and posts
 * it to the caller's Handler with what 8050. Otherwise no message is posted, and the Handler
 * receives nothing for that request.
 */
package com.mc.imageloader;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.mc.entrty.Item;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class ProductResponseListener implements Response.Listener<String> {
	final ProductApi owner;
	private final Handler handler;

	ProductResponseListener(ProductApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String string) {
		if (ChooseSuccess.isSucess(string)) {
			Item item = JsonTo.getItemForYaoyiyao(string);
			Message message = new Message();
			message.what = 8050;
			message.obj = item;
			handler.sendMessage(message);
		}
	}

}
