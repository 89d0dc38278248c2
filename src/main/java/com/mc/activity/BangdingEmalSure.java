/*
 * Confirmation screen after an email has been sent. It puts the address from the "Email" extra
 * into the header, and its two buttons only show toasts.
 */
package com.mc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mc.ui.baseActivity;

import chongle.mc.piclovethis.R;

public class BangdingEmalSure extends baseActivity {

	private Button openMailButton, resendButton;

	private TextView headText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_1:
			showToast("登录邮箱中");
			break;
		case R.id.bt_2:
			showToast("已发送");
			break;
		}
	}

	@Override
	public void getIntentData() {
		// This writes to headText, so initView must already have bound it when this runs; a
		// missing "Email" value leaves the header unchanged.
		String emile = this.getIntent().getExtras().getString("Email");
		if (emile != null) {
			headText.setText("已发送密码重置邮件至\n" + emile);
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_yzyx);
	}

	@Override
	public void initView() {
		openMailButton = (Button) findViewById(R.id.bt_1);
		resendButton = (Button) findViewById(R.id.bt_2);
		headText = (TextView) findViewById(R.id.tv_head);
	}

	@Override
	public void initData() {
		setHeadTitle(R.string.bdyx);
	}

	@Override
	public void initListener() {
		// The base listener setup runs first, and then both buttons are routed to this activity's
		// onClick.
		super.initListener();
		openMailButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
	}

}
