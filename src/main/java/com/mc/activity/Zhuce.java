/*
 * Phone-number sign-up, which can also bind a third-party account when the screen is opened with
 * an openid. checkMobile asks the server whether the number is free. Its listener then calls
 * sendSmsCode, which shows the code row and starts the countdown through the handler. register
 * validates the fields, stores them in requestParams and queues RegisterRequest with only the
 * activity. For a third-party sign-up, checkOtherBound later sends the same mobile and password
 * again with openId and registerType, and onRegisterSuccess finishes as a logged-in user.
 */
package com.mc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Request;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.JsonTo;
import com.mc.util.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号注册。由第三方登录打开时（bundle 里有 openid、type），注册成功后把这个第三方账号绑定到新账号上。
 */
public class Zhuce extends baseActivity {

	/** "0" 普通手机注册；否则是第三方账号的类型（1 QQ，2 微信，3 微博） */
	String registerType = "0";
	/**
	 * Set only when the bundle carries "openid"; it stays null for a plain phone sign-up.
	 */
	String openId;
	EditText mobileEdit, passwordEdit;
	private EditText codeEdit;
	TextView smsCodeButton;
	private Button checkButton, registerButton;
	private View codeLayout, emailText;
	/**
	 * sendSmsCode posts what 17 to this handler.
	 */
	Handler handler = new VerifyCodeHandler(this);
	/**
	 * Filled by register just before RegisterRequest is queued; that request is built from the
	 * activity alone, so the form values are kept here.
	 */
	Map<String, String> requestParams;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_zhuce);
	}

	@Override
	public void initView() {
		mobileEdit = (EditText) findViewById(R.id.et_1);
		codeEdit = (EditText) findViewById(R.id.et_2);
		passwordEdit = (EditText) findViewById(R.id.et_3);
		smsCodeButton = (TextView) findViewById(R.id.tv_fsyzm);
		checkButton = (Button) findViewById(R.id.bt_next);
		registerButton = (Button) findViewById(R.id.bt_login);
		codeLayout = findViewById(R.id.ll_2);
		emailText = findViewById(R.id.tv_email);
	}

	@Override
	public void getIntentData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// registerType is replaced only when an openid is present, so a bundle without openid
		// keeps the default "0".
		if (bundle != null && bundle.getString("openid") != null) {
			openId = bundle.getString("openid");
			registerType = bundle.getString("type");
		}
	}

	@Override
	public void initData() {
		// Any type other than "0" means a third-party account is being bound, so the title says
		// so.
		setTitleText(registerType.equals("0") ? "注册" : "注册并绑定账号");
	}

	@Override
	public void initListener() {
		checkButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		smsCodeButton.setOnClickListener(this);
		emailText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			checkMobile();
			break;
		case R.id.tv_fsyzm:
			sendSmsCode();
			break;
		case R.id.bt_login:
			register();
			break;
		case R.id.tv_email:
			// finish() drops this screen, so going back from email sign-up does not return here.
			openActivity(ZhuceForEmail.class);
			finish();
			break;
		}
	}

	/**
	 * Trimmed on every call, so the length check and the sent parameter see the same text.
	 */
	private String mobile() {
		return mobileEdit.getText().toString().trim();
	}

	/** 先问服务器这个手机号能否注册（MobileCheckResponseListener），然后发验证码 */
	private void checkMobile() {
		// Only the length is checked: exactly 11 characters after trimming, with no digit check.
		if (mobile().length() != 11) {
			showToast("手机号码格式错误,请检查");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile());
		requestQueue.add(new RegisterParamsRequest(this, Request.Method.POST,
				"http://www.server.example/petweb/actions/common.action?uid=checkMobile",
				new MobileCheckResponseListener(this), MyVolloy.getErrorListener(this), map));
	}

	/** 发短信验证码，并开始 60 秒倒计时 */
	void sendSmsCode() {
		// The code row is revealed and the button is made unclickable before the request goes out,
		// so repeated taps cannot queue more SMS requests.
		codeLayout.setVisibility(View.VISIBLE);
		smsCodeButton.setClickable(false);
		// The countdown starts at once, whatever the server later answers.
		handler.sendEmptyMessage(17);
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile());
		requestQueue.add(new RegisterParamsRequest(this, Request.Method.POST,
				"http://www.server.example/petweb/actions/smsathcode.action?uid=smsathcode",
				new RegisterSmsCodeListener(this), MyVolloy.getErrorListener(this), map));
	}

	/**
	 * Each call starts a new VerifyCountdownThread bound to this activity.
	 */
	void startCountdown() {
		new VerifyCountdownThread(this).start();
	}

	private void register() {
		String code = codeEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();
		if (mobile().length() != 11) {
			showToast("手机号码格式错误,请检查");
		} else if (code.length() != 4) {
			showToast("验证码错误");
		} else if (pwd.length() == 0) {
			showToast("密码不能为空");
		} else {
			requestParams = new HashMap<String, String>();
			requestParams.put("mobile", mobile());
			requestParams.put("athcode", code);
			// The password goes through Tools.MosaicPwd before sending; checkOtherBound applies
			// the same step, so both requests carry the same value.
			requestParams.put("pwd", Tools.MosaicPwd(pwd));
			requestQueue.add(new RegisterRequest(this, Request.Method.POST,
					"http://www.server.example/petweb/actions/common.action?uid=register",
					new PhoneRegisterResponseListener(this), MyVolloy.getErrorListener(this)));
		}
	}

	/** 把第三方账号绑定到刚注册的账号（用新账号的手机号和密码） */
	void checkOtherBound() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", mobile());
		// The mobile and password fields are read again here, so binding uses whatever they hold
		// at that moment.
		map.put("userPwd", Tools.MosaicPwd(passwordEdit.getText().toString().trim()));
		map.put("otheraccount", openId);
		map.put("othertype", registerType);
		requestQueue.add(new MyParamsStringRequest(Request.Method.POST,
				"http://www.server.example/petweb/actions/common.action?uid=bindOther",
				new BindOtherResponseListener(this), MyVolloy.getErrorListener(this), map));
	}

	/** 绑定成功即已登录：与登录成功相同，记下 uid，通知“我的”页刷新 */
	void onRegisterSuccess() {
		// The stored "userName" preference is parsed by JsonTo.getGerenshezhi, and its uId is
		// saved as "uid".
		PreferencesUtils.putString(this, "uid",
				JsonTo.getGerenshezhi(PreferencesUtils.getString(this, "userName")).getuId());
		Intent intent = new Intent();
		// Receivers of this action get isCheck=true.
		intent.setAction("com.mc.activity.MyBroadcastReceiver");
		intent.putExtra("isCheck", true);
		sendBroadcast(intent);
		finish();
	}
}
