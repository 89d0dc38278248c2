/*
 * Binds an email address to the current account. Tapping the next button trims the input, builds a
 * form with type "2", the address and the user token, adds headers through Tools.setHead, and
 * queues a POST. BindEmailResponseListener handles the reply, and MyVolloy's shared listener
 * handles errors.
 */
package com.mc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.Tools;

import java.util.HashMap;
import java.util.Map;

import chongle.mc.piclovethis.R;

public class BangingEmal extends baseActivity {
	private Button nextButton;
	EditText emailInput;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_bdyx);
	}

	@Override
	public void initView() {
		nextButton = (Button) findViewById(R.id.bt_next);
		emailInput = (EditText) findViewById(R.id.et_emil);
	}

	@Override
	public void initData() {
		setHeadTitle(R.string.bdyx);
	}

	@Override
	public void initListener() {
		nextButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			// The switch dispatches on the view ID, so any other view routed here is ignored.
			bindEmail();
			break;
		}
	}

	private void bindEmail() {
		String email = emailInput.getText().toString().trim();
		if (checkEmail(email)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "2");
			map.put("account", email);
			// The token is added to the same map before the request is built, so it is sent with
			// the form fields.
			MyVolloy.setUserToken(this, map);
			MyParamsStringRequest request = new MyParamsStringRequest(
					Request.Method.POST,
					"http://www.server.example/petweb/actions/common.action?uid=bindUserEmail",
					new BindEmailResponseListener(this), MyVolloy.getErrorListener(), map);
			Tools.setHead(request, this);// 请求头
			requestQueue.add(request);
		}
	}

	private boolean checkEmail(String email) {
		boolean result = true;
		if (email.contains("@")) {
		}
		return result;
	}

}
