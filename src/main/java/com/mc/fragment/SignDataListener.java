/*
 * Volley listener for the sign-in status request. On success it logs the raw response and caches
 * it as "signData". It then labels btnSign with buildSignMessage(response, 1) when already signed,
 * or string_30 otherwise.
 */
package com.mc.fragment;

import chongle.mc.piclovethis.R;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.LogTools;

import org.json.JSONException;
import org.json.JSONObject;

class SignDataListener implements Response.Listener<String> {
	final Fragment_my fragment;

	SignDataListener(Fragment_my fragment) {
		this.fragment = fragment;
	}

	public void onResponse(String response) {
		handleSignData(response);
	}

	public void handleSignData(String response) {
		if (ChooseSuccess.isSucess(response)) {
			LogTools.logMc(response);
			PreferencesUtils.putString(this.fragment.getActivity(), "signData", response);
			if (parseIsSign(response)) {
				this.fragment.btnSign.setText(fragment.buildSignMessage(
						response, 1));
			} else {
				this.fragment.btnSign.setText(R.string.string_30);
			}
		}
	}

	/**
	 * Reads beans.isSign, where only "1" counts as signed. A JSON error is caught and keeps the
	 * default true, so a response without that field shows as signed.
	 */
	private boolean parseIsSign(String response) {
		boolean result = true;
		try {
			if (!new JSONObject(response).getJSONObject("beans")
					.getString("isSign").equals("1"))
				result = false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
