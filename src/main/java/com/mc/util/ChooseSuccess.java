/*
 * Reads rtnCode and rtnMsg from a JSON server reply. Text that does not parse as a JSON object
 * counts as failure with an empty message.
 */
package com.mc.util;

import android.content.Context;

import cn.trinea.android.common.util.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读服务器回复的成败（约定见 com.mc.common.AppConstants）：成功恰为 "rtnCode":"1"，提示在 "rtnMsg"。
 */
public class ChooseSuccess {

	public static boolean isSucess(String json) {
		try {
			// optString gives "" when rtnCode is missing, so such a reply fails the comparison.
			return "1".equals(new JSONObject(json).optString("rtnCode"));
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 登录、注册、绑定用：成功时把回复 bean 的 uId 存为偏好 "userTOken"（失败时调用方把它置为 "-1"） */
	public static boolean isSucess(String json, Context context) {
		if (!isSucess(json)) {
			return false;
		}
		try {
			JSONObject bean = new JSONObject(json).optJSONObject("bean");
			// A reply with no bean or no uId still counts as success; only the preference write is
			// skipped.
			if (bean != null && bean.has("uId")) {
				PreferencesUtils.putString(context, "userTOken", bean.getString("uId"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	public static String getRtnmsg(String json) {
		try {
			return new JSONObject(json).optString("rtnMsg");
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
}
