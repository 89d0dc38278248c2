/*
 * Second step of the address setup. It reuses the activity_yzsj layout, and its next button opens
 * SetShouhuodizhi3 for a new address. It also holds an SMS-code request that starts a countdown
 * thread paired with smsHandler.
 */
package com.mc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import chongle.mc.piclovethis.R;

import com.android.volley.Request.Method;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.Tools;

import java.util.HashMap;
import java.util.Map;

public class SetShouhuodizhi2 extends baseActivity
{
	private Button nextButton;
	Handler smsHandler = new CodeCountdownHandler(this);
	TextView codeText;

	/**
	 * 功能：单击事件监听
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.bt_next:
				Bundle bundle = new Bundle();
				// SetShouhuodizhi3 reads this addressId, and "-1" makes it use the add endpoint
				// and the szshdz title.
				bundle.putString("addressId", "-1");
				openActivity(SetShouhuodizhi3.class, bundle);
				this.finish();
				break;
		}
	}

	/**
	 * 功能：绑定布局
	 */
	@Override
	public void initLayout()
	{
		setContentView(R.layout.activity_yzsj);
	}

	/**
	 * 功能：加载控件
	 */
	@Override
	public void initView()
	{
		super.initView();
		nextButton = (Button) findViewById(R.id.bt_next);
	}

	/**
	 * 功能：加载数据
	 */
	@Override
	public void initData()
	{
		setTitleText(R.string.yzsj); // 设置标题
	}

	/**
	 * 功能：事件监听
	 */
	@Override
	public void initListener()
	{
		super.initListener();
		nextButton.setOnClickListener(this);
	}

	/**
	 * 功能:请求短信验证码
	 */
	private void requestSmsCode()
	{
		String mobile = PreferencesUtils.getString(this, "username");
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		MyVolloy.setUserToken(this, map);
		// Having eleven characters is the only check on the stored number before the code request
		// is posted.
		if (mobile.length() == 11)
		{
			codeText.setFocusable(false);
			codeText.setText("60s后重新发送");
			// The countdown thread starts before the request is queued, so the 60s label runs
			// whether or not the server replies.
			startCountdown(); // 开启倒计时
			SetAddressParamsRequest stringRequest = new SetAddressParamsRequest(this,
					Method.POST,
					"http://api.example/petweb/actions/smsathcode.action?uid=smsathcode", new EmptyResponseListener(this), MyVolloy.getErrorListener(), map);
			Tools.setHead(stringRequest, this);
			requestQueue.add(stringRequest);
		} else
		{
			showToast("手机号码格式错误,请检查");
		}

	}

	/**
	 * 功能：开启倒计时
	 */
	private void startCountdown()
	{
		new CodeCountdownThread(this).start();

	}
}
