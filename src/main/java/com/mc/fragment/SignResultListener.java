/*
 * Volley listener for the sign-in action. Success sets btnSign through buildSignMessage(response,
 * 2), stores isSign true and passes the added points to showIntegralPopup and updateIntegral.
 * Failure stores isSign false and shows a toast.
 */
package com.mc.fragment;

import cn.trinea.android.common.util.ToastUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.LogTools;

class SignResultListener implements Response.Listener<String> {
	final Fragment_my fragment;

	SignResultListener(Fragment_my fragment) {
		this.fragment = fragment;
	}

	public void onResponse(String response) {
		handleSignResult(response);
	}

	public void handleSignResult(String response) {
		if (ChooseSuccess.isSucess(response)) {
			LogTools.logMc(response);
			this.fragment.btnSign.setText(fragment.buildSignMessage(response,
					2));
			PreferencesUtils.putBoolean(this.fragment.getActivity(), "isSign", true);
			// parseAddIntegral parses the same response twice, once for each call.
			fragment.showIntegralPopup(fragment
					.parseAddIntegral(response));
			fragment.updateIntegral(fragment
					.parseAddIntegral(response));
		} else {
			PreferencesUtils.putBoolean(this.fragment.getActivity(), "isSign", false);
			ToastUtils.show(this.fragment.getActivity(), "你今天已经签过到了,明天再来把");
		}
	}
}
