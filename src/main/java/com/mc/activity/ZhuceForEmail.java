/*
 * Email sign-up. It checks the address and password locally and posts both to registerByEmail.
 * EmailRegisterResponseListener handles the reply.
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
import com.mc.util.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱注册，成功后转到登录页
 */
public class ZhuceForEmail extends baseActivity {
	private EditText emailEdit, passwordEdit;
	private Button registerButton;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_zhuce_email);
	}

	@Override
	public void initView() {
		emailEdit = (EditText) findViewById(R.id.et_1);
		passwordEdit = (EditText) findViewById(R.id.et_2);
		registerButton = (Button) findViewById(R.id.bt_login);
	}

	@Override
	public void initData() {
		setTitleText("邮箱注册");
	}

	@Override
	public void initListener() {
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_login) {
			register();
		}
	}

	private void register() {
		String email = emailEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();
		// The only format check is that the text contains "@", so "a@" passes.
		if (!email.contains("@")) {
			showToast("邮箱格式不正确");
		} else if (pwd.length() == 0) {
			showToast("密码不能为空");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("email", email);
			// The password is sent through Tools.MosaicPwd, the same way phone sign-up sends it,
			// never as typed.
			map.put("pwd", Tools.MosaicPwd(pwd));
			requestQueue.add(new MyParamsStringRequest(Request.Method.POST,
					"http://www.server.example/petweb/actions/common.action?uid=registerByEmail",
					new EmailRegisterResponseListener(this), MyVolloy.getErrorListener(this), map));
		}
	}
}
