/*
 * Personal settings screen. It fills the head image, nickname and account from the user JSON
 * cached under "userName". Each time it resumes, it requests the address list with the user token
 * and hands the reply to AddressResponseListener, which fills addresses. That list decides what
 * the address row opens: the add flow when it is empty, or an edit of the first address. Both
 * address paths close this screen.
 */
package com.mc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.view.CustomProgressDialog;

import com.mc.entrty.Gerenxinxi;
import com.mc.entrty.Shouhuodizhi;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.JsonTo;
import com.mc.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人设置：头像、昵称，手机和邮箱是否已绑定，收货地址
 */
public class Gerenshezhi extends baseActivity {
	/**
	 * Filled from the address reply; only element 0 is ever read.
	 */
	List<Shouhuodizhi> addresses = new ArrayList<Shouhuodizhi>();
	TextView addressText, nameText, phoneText;
	CustomProgressDialog progressDialog;
	private ImageView headImage;
	private TextView nickText, accountText;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_grsz);
	}

	@Override
	public void initView() {
		headImage = (ImageView) findViewById(R.id.iv_head);
		nickText = (TextView) findViewById(R.id.tv_name);
		accountText = (TextView) findViewById(R.id.tv_1);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		// nameText is bound to the tv_email row.
		nameText = (TextView) findViewById(R.id.tv_email);
		addressText = (TextView) findViewById(R.id.tv_address);
	}

	@Override
	public void initData() {
		setTitleText("个人设置");
		// The dialog is created here but shown in onResume, so it must exist before onResume runs.
		progressDialog = CustomProgressDialog.createDialog(this);
		// Defaults to "{}" when nothing is stored. A null parse result leaves the views as laid
		// out.
		Gerenxinxi user = JsonTo.getGerenshezhi(PreferencesUtils.getString(this, "userName", "{}"));
		if (user != null) {
			nickText.setText(user.getNickName());
			accountText.setText(user.getuName());
			if (Tools.isNullHead(user.getUserIcon(), headImage, R.drawable.user_icon)) {
				ImageLoader.getInstance().displayImage(user.getUserIcon(), headImage,
						MyImageLoder.getDisplayImageOptions(R.drawable.user_icon));
			}
		}
	}

	@Override
	public void initListener() {
		findViewById(R.id.rl_2).setOnClickListener(this);
		findViewById(R.id.rl_3).setOnClickListener(this);
	}

	/** 每次回到本页都重新读取收货地址（绑定邮箱回来后也刷新绑定状态） */
	@Override
	protected void onResume() {
		super.onResume();
		// Shown on every resume, including returns from other screens.
		progressDialog.show();
		Map<String, String> map = new HashMap<String, String>();
		MyVolloy.setUserToken(this, map);
		requestQueue.add(new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/common.action?uid=getAddressList",
				new AddressResponseListener(this), this, map));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_2:
			// Opens email binding only while "isEmile" is false; once it is bound, the row does
			// nothing.
			if (!PreferencesUtils.getBoolean(this, "isEmile")) {
				openActivity(BangingEmal.class);
			}
			break;
		case R.id.rl_3:
			// 没有地址时走“验证手机—填写地址”流程新增；有地址时直接修改第一个。保存后会重新打开本页
			if (addresses.isEmpty()) {
				openActivity(SetShouhuodizhi.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("addressId", addresses.get(0).getAddressId());
				// Passes the first address both by id and as a whole serializable object.
				bundle.putSerializable("Shouhuodizhi", addresses.get(0));
				openActivity(SetShouhuodizhi3.class, bundle);
			}
			// Closes this screen on either branch, so a new instance is created later rather than
			// this one resumed.
			finish();
			break;
		}
	}
}
