/*
 * Takes a product URL, checks that it is non-empty and contains an http or https scheme, and posts
 * it as sourceLink to getShareInfo. While the request is pending, the fetch text shows a loading
 * label and is not clickable. BaoliaoIngResponseListener receives the URL along with the reply.
 */
package com.mc.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;

import java.util.HashMap;
import java.util.Map;

import chongle.mc.piclovethis.R;

public class BaoliaoIng extends baseActivity {

	EditText urlInput;
	TextView fetchText;
	Handler handler = new BaoliaoIngHandler(this);

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_baoliao_ing);

	}

	@Override
	public void initView() {
		this.urlInput = (EditText) findViewById(R.id.et_geturl);
		this.fetchText = (TextView) findViewById(R.id.bt_hqxx);
	}

	@Override
	public void initData() {
		setHeadTitle(R.string.blhj);
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Takes a View so it can be called as a click handler; clearing focus first takes focus off
	 * the URL field before validation.
	 */
	public void baoliaoGet(View v) {
		urlInput.clearFocus();
		if (checkUrl()) {
			this.sendReqToServer();
			// The label is changed after queueing; Volley delivers responses on the main thread,
			// so the listener cannot run before these two lines finish.
			fetchText.setText("获取信息中...");
			fetchText.setClickable(false);
		}
	}

	private void sendReqToServer() {
		String url = urlInput.getText().toString().trim();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sourceLink", url);
		MyParamsStringRequest request = new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/common.action?uid=getShareInfo",
				new BaoliaoIngResponseListener(this, url),
				MyVolloy.getErrorListener(this), params);
		requestQueue.add(request);
	}

	private boolean checkUrl() {
		boolean valid = false;
		if (TextUtils.isEmpty(urlInput.getText())) {
			showToastRes(R.string.wzwk);
		} else {
			String url = urlInput.getText().toString();
			if (url.contains("http://")
					|| urlInput.getText().toString().contains("https://")) {
				valid = true;
			} else {
				showToastRes(R.string.tip_url);
			}
		}
		return valid;
	}

}
