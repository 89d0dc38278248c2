/*
 * First step of password recovery. It shows a phone field and a locally generated numeric captcha
 * in the shared login layout. On submit it checks the captcha, then the phone length, and then
 * opens BackPasswordForPhone with the number and closes itself. bindFormViews reads the
 * overridable showPlainText, showOtherUser and hideSendCode hooks, and BackPasswordForPhone
 * overrides initView, initData, submit and sendCode to reuse the same form for the second step.
 * Views are bound in initContentView because setViewContent and generateCaptcha write to them
 * later.
 */
package com.mc.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.ui.baseActivity;

import java.util.Random;

import chongle.mc.piclovethis.R;

public class BackPassword extends baseActivity implements View.OnClickListener {

	public ImageView firstIcon, secondIcon;
	public EditText firstInput, secondInput;
	public TextView tipText, sendCodeText, dividerText, thirdText, captchaText;
	public Button submitButton;
	/**
	 * Text of the last generated captcha number; checkCaptcha compares the user's input against
	 * it.
	 */
	String captcha;
	private LinearLayout otherUserLayout;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_denglu);
		bindFormViews();
	}

	private void bindFormViews() {
		firstInput = (EditText) findViewById(R.id.et_1);
		secondInput = (EditText) findViewById(R.id.et_2);
		firstIcon = (ImageView) findViewById(R.id.iv_1);
		secondIcon = (ImageView) findViewById(R.id.iv_2);
		tipText = (TextView) findViewById(R.id.tv_dxyzm);
		sendCodeText = (TextView) findViewById(R.id.tv_fsyzm);
		dividerText = (TextView) findViewById(R.id.tv_fgx_left);
		thirdText = (TextView) findViewById(R.id.tv_3);
		captchaText = (TextView) findViewById(R.id.iv_yzm);
		otherUserLayout = (LinearLayout) findViewById(R.id.ll_oteher_uesr);

		// The hooks are called from here through virtual dispatch, so a subclass override changes
		// the layout even though this method is private to the base class.
		if (hideSendCode()) {
			sendCodeText.setVisibility(View.GONE);
			dividerText.setVisibility(View.GONE);
		}

		if (showOtherUser()) {
			otherUserLayout.setVisibility(View.VISIBLE);
		}

		// HideReturnsTransformationMethod shows the second field's characters unmasked instead of
		// as password dots.
		if (showPlainText()) {
			secondInput.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}

		submitButton = (Button) findViewById(R.id.bt_login);
	}

	public boolean showPlainText() {
		return true;
	}

	public boolean showOtherUser() {
		return false;
	}

	public boolean hideSendCode() {
		return true;
	}

	/**
	 * Takes resource IDs in a fixed order (two icons, two hints, button label, tip), so each
	 * screen can relabel the same six views without rebinding them.
	 */
	void setViewContent(int firstIconRes, int secondIconRes, int firstHint, int secondHint, int buttonText, int tipTextRes) {
		firstIcon.setImageResource(firstIconRes);
		secondIcon.setImageResource(secondIconRes);
		firstInput.setHint(firstHint);
		secondInput.setHint(secondHint);
		submitButton.setText(buttonText);
		tipText.setText(tipTextRes);
	}

	@Override
	public void initView() {
		setViewContent(R.drawable.phone_icon, R.drawable.yzm_icon, R.string.sjhyx,
				R.string.yzm, R.string.next, R.string.yzm);
		showCaptcha();
	}

	private void showCaptcha() {
		// INVISIBLE hides the tip but keeps its layout space, so the captcha view shown in its
		// place does not shift the row.
		tipText.setVisibility(View.INVISIBLE);
		captchaText.setVisibility(View.VISIBLE);
		captchaText.setOnClickListener(new RefreshCaptchaListener(this));
	}

	@Override
	public void initData() {
		setHeadTitle(R.string.zhmm);
		generateCaptcha();
	}

	@Override
	public void initListener() {
		submitButton.setOnClickListener(this);
		sendCodeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fsyzm:
			sendCode();
			break;
		case R.id.bt_login:
			submit();
			break;
		}
	}

	public void sendCode() {
	}

	/**
	 * The captcha is checked before the phone, so a wrong captcha gets its own toast even when the
	 * phone is also invalid; the phone only has to be exactly 11 characters after trimming, for
	 * example "13800000000".
	 */
	public void submit() {
		if (checkCaptcha()) {
			if (firstInput.getText().toString().trim().length() == 11) {
				Bundle bundle = new Bundle();
				// BackPasswordForPhone.getIntentData reads this same key back as its phoneNumber.
				bundle.putString("phoneNumber", firstInput.getText().toString()
						.trim());
				openActivity(BackPasswordForPhone.class, bundle);
				finish();
			} else {
				showToastRes(R.string.sjhsryw);
			}
		} else {
			showToastRes(R.string.yzmcw);
		}
	}

	boolean checkCaptcha() {
		// Plain string equality after trimming: a displayed "42" only accepts "42", and "042"
		// fails because no zero padding is applied.
		return secondInput.getText().toString().trim().equals(captcha);
	}

	// Lets listener classes in this package regenerate the captcha.
	static void refreshCaptcha(BackPassword activity) {
		activity.generateCaptcha();
	}

	private void generateCaptcha() {
		Random rand = new Random();
		// nextInt(9999) gives 0 to 9998, so the captcha is one to four digits long, for example 7
		// or 5031.
		int captchaNumber = rand.nextInt(9999);
		captchaText.setText(captchaNumber + "");
		// The stored text is built from the same number that was just displayed, so the view and
		// checkCaptcha always agree after each refresh.
		this.captcha = String.valueOf(captchaNumber);
	}

}
