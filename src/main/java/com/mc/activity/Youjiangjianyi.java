/*
 * Suggestion form. submit trims the content and stops with a toast when it is empty. Otherwise it
 * posts the content, the contact and the user token; SubmitResultListener handles the reply and
 * MyVolloy's error listener handles failures.
 */
package com.mc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import chongle.mc.piclovethis.R;

import com.android.volley.Request;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 有奖建议：填写建议和联系方式后提交
 */
public class Youjiangjianyi extends baseActivity {
	private EditText contentEdit, contactEdit;
	private Button submitButton;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_yjjy);
	}

	@Override
	public void initView() {
		contentEdit = (EditText) findViewById(R.id.et_1);
		contactEdit = (EditText) findViewById(R.id.et_2);
		submitButton = (Button) findViewById(R.id.bt_next);
	}

	@Override
	public void initData() {
		setTitleText("有奖建议");
	}

	@Override
	public void initListener() {
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_next) {
			submit();
		}
	}

	private void submit() {
		String content = contentEdit.getText().toString().trim();
		// After trimming, content made only of spaces counts as empty.
		if (content.length() == 0) {
			showToast("内容为空,请重新输入");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		// The contact may be empty; only the content is checked.
		map.put("contact", contactEdit.getText().toString().trim());
		MyVolloy.setUserToken(this, map);
		// Uses the constructor that takes an explicit method, here POST, with separate success and
		// error listeners.
		requestQueue.add(new MyParamsStringRequest(Request.Method.POST,
				"http://www.server.example/petweb/actions/common.action?uid=saveSuggestion",
				new SubmitResultListener(this), MyVolloy.getErrorListener(this), map));
	}
}
