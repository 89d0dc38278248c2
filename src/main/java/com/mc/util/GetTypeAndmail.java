package com.mc.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 产品类型编码：m01 精选, m02 优惠, m03 海淘, m04 淘宠, m05 晒单, m06 经验, m07 资讯, m100 每日白菜；
 * 收藏页的"全部"为 all。
 */
public class GetTypeAndmail {

	/** 编码对应的显示名 */
	public static String getType(String appType) {
		if (appType == null) {
			return "";
		}
		switch (appType) {
		case "m01": return "精选";
		case "m02": return "优惠";
		case "m03": return "海淘";
		case "m04": return "淘宠";
		case "m05": return "晒单";
		case "m06": return "经验";
		case "m07": return "资讯";
		case "m100": return "白菜";
		default: return "";
		}
	}

	/** 页面序号（1-7）对应的编码，8 为全部 */
	public static String getApptype(int type) {
		return type == 8 ? "all" : "m0" + type;
	}

	/** 标签：有商城名显示商城名，否则显示类型名 */
	public static void add(String mallName, String appType, TextView text) {
		text.setText(TextUtils.isEmpty(mallName) ? getType(appType) : mallName);
	}
}
