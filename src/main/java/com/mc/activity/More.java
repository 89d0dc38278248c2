/*
 * Runs the "more" screen. It hides the exit button from logged-out users, logs out through shared
 * preferences and a broadcast, opens the store page, and shows the user agreement.
 */
package com.mc.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.common.AppConstants;
import com.mc.fragment.Fragment_my;
import com.mc.ui.baseActivity;
import com.mc.util.Tools;

public class More extends baseActivity implements View.OnClickListener, AppConstants {
	private Button  bt_exit;
	private TextView tv_xieyi;
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_more); 
	}

	@Override
	public void findViews() {
		bt_exit = (Button) findViewById(R.id.bt_exit);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
	}

	@Override
	public void initData() {
		setTitleText(R.string.gd);		
		// INVISIBLE hides the button but keeps its space in the layout.
		if(!Tools.isLogin(this)){
			bt_exit.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setListeners() {
		bt_exit.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_exit:
				// The login flag is cleared before logout runs, and the screen closes afterwards.
				cn.trinea.android.common.util.PreferencesUtils.putBoolean(this, "isLogin", false);
				logout();
				finish();
				break;
			case R.id.tv_xieyi:
				toXieyi();
				break;
			default:
				break;
		}
	}

	/**
	 * Stores "-1" as the user token, clears isBindOther and needRefresh, then broadcasts
	 * com.mc.activity.MyBroadcastReceiver with isCheck set to true.
	 */
	public void logout() {
		cn.trinea.android.common.util.PreferencesUtils.putString(this, "userTOken", "-1");
		cn.trinea.android.common.util.PreferencesUtils.putBoolean(this, "isBindOther", false);
		Fragment_my.needRefresh=false;
		Intent i = new Intent();
		i.setAction("com.mc.activity.MyBroadcastReceiver");
		i.putExtra("isCheck", true);// key,value
		sendBroadcast(i);
	}
	
	public void dafen(View v) {
		// Any failure to open the store page, such as no app handling market links, is caught and
		// shown as a toast.
		try {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			showToast("出错了,骚年");
		}
	}

	private void toXieyi() {
		Bundle bundle = new Bundle();
		// The agreement text is passed as a string resource id under "str".
		bundle.putInt("str", R.string.yhxy);
		bundle.putString("title", "用户协议");
		openActivity(XieyiAndGuize.class, bundle);
	}
}
