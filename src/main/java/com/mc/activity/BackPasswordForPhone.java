/*
 * Second recovery step, reusing the parent form for an SMS code and a new password. Because
 * hideSendCode returns false, the send-code text stays visible. Tapping it posts the phone number
 * from the intent, marks isSend and starts a countdown thread. submit only proceeds after a code
 * was requested and the code is exactly four characters. It then posts the code, the phone number
 * and the password as transformed by Tools.MosaicPwd.
 */
package com.mc.activity;

import android.os.Handler;
import android.view.View;

import com.android.volley.Request;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.util.Tools;

import java.util.HashMap;
import java.util.Map;

import chongle.mc.piclovethis.R;

public class BackPasswordForPhone extends BackPassword {

	private String phoneNumber;
	/**
	 * Gates submit: checkInput refuses until requestSmsCode has set this to true.
	 */
	private boolean isSend = false;
	Handler countdownHandler = new PhoneCodeHandler(this);

	@Override
	public void initView() {
		setViewContent(R.drawable.yzm_icon, R.drawable.password_icon, R.string.dxyzm,
				R.string.mmdylw, R.string.xgmm, R.string.xs);
	}

	@Override
	public void getIntentData() {
		phoneNumber = getIntent().getBundleExtra("bundle").getString("phoneNumber");
	}

	@Override
	public void initData() {
		// super.initData also generates a captcha; this step does not use it, so both the captcha
		// view and the tip are hidden right after.
		super.initData();
		captchaText.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
	}

	@Override
	public void submit() {
		if (checkInput()) {
			String smsCode = firstInput.getText().toString().trim();
			// The password goes through Tools.MosaicPwd before it is put in the map, so the raw
			// text is not what is posted.
			String pwd = Tools.MosaicPwd(secondInput.getText().toString().trim());
			Map<String, String> map = new HashMap<String, String>();
			map.put("athcode", smsCode);
			map.put("mobile", phoneNumber);
			map.put("pwd", pwd);
			MyParamsStringRequest request = new MyParamsStringRequest(
					Request.Method.POST,
					"http://www.server.example/petweb/actions/common.action?uid=savePwdByMobile",
					new BackPasswordResponseListener(this), MyVolloy.getErrorListener(), map);
			Tools.setHead(request, this);// 请求头
			requestQueue.add(request);
		}
	}

	private boolean checkInput() {
		boolean result = false;
		if (!isSend) {
			showToast("请先获取验证码");
		} else {
			String smsCode = firstInput.getText().toString().trim();
			// Only the length is checked here; for example "12a4" passes, and the server decides
			// whether the code matches.
			if (smsCode.length() == 4) {
				result = true;
			} else {
				showToast("验证码错误");
			}
		}
		return result;
	}

	@Override
	public boolean hideSendCode() {
		return false;
	}

	@Override
	public void sendCode() {
		requestSmsCode();
	}

	private void requestSmsCode() {
		String mobile = phoneNumber;
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		// phoneNumber came from the previous step, which already required 11 characters, so this
		// branch normally succeeds.
		if (mobile.length() == 11) {
			isSend = true;
			// The send-code text is disabled and relabelled before the request is queued, so
			// further taps during the countdown do not send a second SMS.
			sendCodeText.setClickable(false);
			sendCodeText.setFocusable(false);
			sendCodeText.setText("60s后重新发送");
			startCountdown();
			BackPasswordRequest request = new BackPasswordRequest(
					this,
					Request.Method.POST,
					"http://www.server.example/petweb/actions/smsathcode.action?uid=smsathcode",
					new CookieResponseListener(this), MyVolloy.getErrorListener(), params);
			requestQueue.add(request);
		} else {
			showToast("手机号码格式错误,请检查");
		}
	}

	private void startCountdown() {
		new CountdownThread(this).start();
	}

}
