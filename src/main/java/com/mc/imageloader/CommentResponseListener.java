/*
 * Parses the rows array of a comment-list response into Comment objects and posts the list to the
 * caller's Handler with what 8063. An empty result instead posts the shared sendArgResult message
 * with 8063 in arg1.
 */
package com.mc.imageloader;

import android.os.Handler;

import com.android.volley.Response;
import com.mc.entrty.Comment;
import com.mc.util.JsonTo;

import java.util.List;

class CommentResponseListener implements Response.Listener<String> {
	final ProductApi owner;
	private final Handler handler;

	CommentResponseListener(ProductApi owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String string) {
		List<Comment> list = JsonTo.getList(string, Comment.class, "rows");
		if(list.size()!=0){
		owner.sendObjectResult(handler, list, 8063);
		}else{
		owner.sendArgResult(handler, 8063);
		}
	}

}
