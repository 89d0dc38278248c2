/*
 * Issues product and comment requests through one shared Volley queue and reports results to a
 * caller-supplied Handler. Each request method builds a parameter map, pairs it with a response
 * listener that holds this instance and the Handler, and queues it. The listeners parse the
 * response and call back into the send helpers here, which post Messages to that Handler.
 */
package com.mc.imageloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.util.LogTools;

import java.util.HashMap;
import java.util.Map;

public class ProductApi implements DataService {

	private static ProductApi instance;

	private Context context;
	private RequestQueue requestQueue;

	private ProductApi(Context context) {
		this.context = context;
		requestQueue = MyVolloy.getRequestQueue(context.getApplicationContext());

	}

	/**
	 * Created on the first call from the application context, so later context arguments are
	 * ignored and the singleton keeps no Activity alive.
	 */
	public static ProductApi getInstance(Context context) {
		if (instance == null) {
			instance = new ProductApi(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void requestProductById(Handler handler, String productId) {
		String url = "http://www.app.example/petweb/actions/getCoreSv.action?uid=getProductByNodeId";

		Map<String, String> map = new HashMap<String, String>();
		MyVolloy.setUserToken(context, map);
		map.put("prodId", productId);
		MyParamsStringRequest request = new MyParamsStringRequest(url, new ProductResponseListener(this, handler),
				context, map);
		requestQueue.add(request);
	}

	
	/**
	 * 请求商品评论
	 */
	@Override
	public void requestComments(Handler handler, String productId, String startNum, String limit) {
		String url = "http://www.app.example/petweb/actions/common.action?uid=getCommentByProductNew";
		
		Map<String, String> map = new HashMap<String, String>();
		MyVolloy.setUserToken(context, map);
		map.put("productId", productId);
		// startNum and limit are sent as the given strings, for example "0" and "10" for a first
		// page of ten.
		map.put("startNum", startNum);
		map.put("limit", limit);
		LogTools.logMc("发送的map是"+map);
		MyParamsStringRequest request = new MyParamsStringRequest(url,
				new CommentResponseListener(this, handler), context, map);
		requestQueue.add(request);
	}

	/**
	 * Posts what 8888 with arg1 holding the caller's request code, such as 8063 or 8064 from the
	 * comment listeners when their list is empty.
	 */
	void sendArgResult(Handler handler, int arg1) {
		Message message = new Message();
		message.what = 8888;
		message.arg1 = arg1;
		handler.sendMessage(message);
	}

	void sendObjectResult(Handler handler, Object obj, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Used for sub-comments, returning the list together with the list position it was requested
	 * for.
	 */
	void sendObjectArgResult(Handler handler, Object obj, int what, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		msg.arg1 = arg1;
		handler.sendMessage(msg);
	}

	@Override
	public void requestSubComments(Handler handler,  String parentId , int position) {
		String url = "http://www.app.example/petweb/actions/common.action?uid=getSubCommentByPId";
		
		// Only commentId is sent here; position stays in the listener and comes back as arg1.
		Map<String, String> map = new HashMap<String, String>();
		map.put("commentId", parentId);
		LogTools.logMc("获取二级评论的接口是"+map);
		MyParamsStringRequest request = new MyParamsStringRequest(url,new SubCommentResponseListener(this,handler,position), context, map);
		requestQueue.add(request);
	}
}
