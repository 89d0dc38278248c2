/*
 * Handles a sub-comment response for one parent comment: the rows array becomes a Comment list,
 * posted with what 8064 and the requested position in arg1. An empty list posts the shared
 * sendArgResult message with 8064 in arg1 instead, and the position is not returned.
 */
package com.mc.imageloader;

import android.os.Handler;

import com.android.volley.Response;
import com.mc.entrty.Comment;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;

import java.util.List;

/**
 *这是 获取二级评论的listener
 */
class SubCommentResponseListener implements Response.Listener<String>{

	final ProductApi owner;
	private final Handler handler;
	private final int position;
	SubCommentResponseListener(ProductApi owner,Handler handler,int position){
		this.owner = owner;
		this.handler = handler;
		this.position = position;
	}
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	public void handleResponse(String string){
		LogTools.logMc("服务器返回的 是"+string);
		List<Comment> list = JsonTo.getList(string, Comment.class, "rows");
		if(list.size()!=0){
			owner.sendObjectArgResult(handler, list ,8064,position);
		}else{
			owner.sendArgResult(handler ,8064);
		}
	}
}
