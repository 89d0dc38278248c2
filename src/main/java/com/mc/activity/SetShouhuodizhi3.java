/*
 * Form for adding or editing a delivery address. The intent bundle supplies addressId and,
 * optionally, an existing Shouhuodizhi to prefill. addressId "-1" means a new address, and it
 * chooses the title, the endpoint and whether an id is sent. The code button posts an SMS request
 * and starts SetAddressCountdownThread alongside handler. The save button runs validateInput, then
 * builds trimmed parameters with the user token and posts them.
 */
package com.mc.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import chongle.mc.piclovethis.R;

import com.android.volley.Request.Method;
import com.mc.entrty.Shouhuodizhi;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;

import java.util.HashMap;
import java.util.Map;

public class SetShouhuodizhi3 extends baseActivity
{
	// 保存按钮
	private Button nextButton;
	private EditText addressEdit;// 地址
	private EditText postcodeEdit;
	private EditText nameEdit;// 姓名
	private EditText phoneEdit;// 电话
	private EditText codeEdit;// 验证码
	/**
	 * "-1" means a new address. Any other value, read in getIntentData, makes this an edit.
	 */
	private String addressId = "-1";// 地址ID
	TextView sendCodeView;
	Handler handler = new SetAddressCountdownHandler(this);

	/**
	 * 功能:单击事件
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.tv_dxyzm:
				requestSmsCode();
				break;
			case R.id.bt_next:
				if (validateInput())
				{
					submitAddress();
				}
				break;
		}
	}

	/**
	 * 功能：提交地址
	 */
	private void submitAddress()
	{
		String url = getSubmitUrl();
		Map<String, String> params = buildParams();
		MyParamsStringRequest request = new MyParamsStringRequest(url,
				new SetAddressSaveListener(this),
				MyVolloy.getErrorListener(this), params);
		requestQueue.add(request);
	}

	/**
	 * 功能：构造参数
	 */
	private Map<String, String> buildParams()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("athcode", codeEdit.getText().toString().trim());
		params.put("receiveAddress", addressEdit.getText().toString().trim());
		params.put("receiveTel", phoneEdit.getText().toString().trim());
		params.put("receiveName", nameEdit.getText().toString().trim());
		// An id is sent only when editing. The add endpoint gets none.
		if (!addressId.equals("-1"))
		{
			params.put("addressId", String.valueOf(addressId));
		}
		MyVolloy.setUserToken(this, params);
		return params;
	}

	/**
	 * 功能：获取提交地址
	 */
	private String getSubmitUrl()
	{
		// "-1" posts to addDeliveryaddress. Any other id posts to updatedeliveryaddress.
		return addressId.equals("-1") ? "http://api.example/petweb/actions/common.action?uid=addDeliveryaddress"
				: "http://api.example/petweb/actions/common.action?uid=updatedeliveryaddress";
	}

	/**
	 * 功能获取意图信息
	 */
	@Override
	public void getIntentData()
	{
		// Expects the caller's "bundle" extra. If the Shouhuodizhi entry is absent, fillAddress
		// leaves the fields blank. Because fillAddress writes into the edit fields, initView must
		// have bound them first.
		addressId = getIntent().getBundleExtra("bundle").getString("addressId");
		Shouhuodizhi address = (Shouhuodizhi) getIntent().getBundleExtra("bundle").getSerializable("Shouhuodizhi");
		fillAddress(address);
	}

	/**
	 * 功能：填充地址
	 */
	private void fillAddress(Shouhuodizhi address)
	{
		if (null != address)
		{
			addressEdit.setText(address.getReceiveAddress());
			nameEdit.setText(address.getReceiveName());
			phoneEdit.setText(address.getReceiveTel());
		}
	}

	/**
	 * 功能：验证输入
	 */
	private boolean validateInput()
	{
		boolean flag = false;
		// Checks run in form order and only the first failure is toasted. For example, a
		// five-digit postcode stops here even if the name is also empty.
		if (TextUtils.isEmpty(addressEdit.getText()))
		{
			showToast("地址为空");
		} else if (postcodeEdit.getText().toString().length() != 6)
		{
			showToast("请输入正确的邮编");
		} else if (TextUtils.isEmpty(nameEdit.getText()))
		{
			showToast("收货人为空");
		} else if (TextUtils.isEmpty(phoneEdit.getText()))
		{
			showToast("联系电话为空");
		} else if (phoneEdit.getText().toString().length() != 11)
		{
			showToast("手机号格式错误");
		} else if (TextUtils.isEmpty(codeEdit.getText()))
		{
			showToast("验证码为空");
		} else
		{
			flag = true;
		}
		return flag;
	}

	/**
	 * 功能：绑定布局
	 */
	@Override
	public void initLayout()
	{
		setContentView(R.layout.activity_szshdz);
	}

	/**
	 * 功能：加载控件
	 */
	@Override
	public void initView()
	{
		super.initView();
		nextButton = (Button) findViewById(R.id.bt_next);
		addressEdit = (EditText) findViewById(R.id.et_1);
		postcodeEdit = (EditText) findViewById(R.id.et_2);
		nameEdit = (EditText) findViewById(R.id.et_3);
		phoneEdit = (EditText) findViewById(R.id.et_4);
		codeEdit = (EditText) findViewById(R.id.et_5);
		sendCodeView = (TextView) findViewById(R.id.tv_dxyzm);
	}

	/**
	 * 功能：加载数据
	 */
	@Override
	public void initData()
	{
		super.initData();
		// Uses the same "-1" test as getSubmitUrl: szshdz for a new address, xgshdz for an edit.
		if (addressId.equals("-1"))
		{
			setTitleText(R.string.szshdz);
		} else
		{
			setTitleText(R.string.xgshdz);
		}
	}

	/**
	 * 功能：监听
	 */
	@Override
	public void initListener()
	{
		super.initListener();
		nextButton.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
	}

	/**
	 * 功能:请求短信验证码
	 */
	private void requestSmsCode()
	{
		// The empty default lets a missing username fail the length check below and show the
		// format toast.
		String mobile = PreferencesUtils.getString(this, "username", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		MyVolloy.setUserToken(this, map);
		if (mobile.length() == 11)
		{
			// 设置不可点击
			sendCodeView.setClickable(false);
			// Clickable and focusable are both turned off so that repeat taps send no further code
			// request.
			sendCodeView.setFocusable(false);
			sendCodeView.setText("60s后重新发送");
			startCountdown(); // 开启倒计时
			SetAddressSmsCodeRequest stringRequest = new SetAddressSmsCodeRequest(this,
					Method.POST,
					"http://api.example/petweb/actions/smsathcode.action?uid=smsathcode", new SetAddressSmsCodeListener(this), MyVolloy.getErrorListener(), map);
			requestQueue.add(stringRequest);
		} else
		{
			showToast("手机号码格式错误,请检查");
		}
	}

	/**
	 * 功能：开启倒计时
	 */
	final void startCountdown()
	{
		new SetAddressCountdownThread(this).start();
	}
}
