/*
 * On success, hides the rl_3 and rl_4 views of the Zhuce screen. In every case it then calls
 * zhuce.sendSmsCode, so a failed reply still moves on to the SMS-code step.
 */
package com.mc.activity;

import android.view.View;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class MobileCheckResponseListener implements Response.Listener {
	final Zhuce zhuce;

	MobileCheckResponseListener(Zhuce zhuce) {
		this.zhuce = zhuce;
	}

	@Override
	public void onResponse(Object json) {
		handleRegisterResponse((String)json);
        }
	public void handleRegisterResponse(String json){
		if (ChooseSuccess.isSucess(json)) {
			zhuce.findViewById(R.id.rl_4).setVisibility(View.GONE);

			zhuce.findViewById(R.id.rl_3).setVisibility(View.GONE);
		
		}
		zhuce.sendSmsCode();
	}
}
