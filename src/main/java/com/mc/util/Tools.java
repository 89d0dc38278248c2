/*
 * Static helpers shared across screens. They cover login state and the saved cookie from
 * preferences, password hashing, null-tolerant setters for images, counts and text, and
 * broadcasts. They also set empty views and labels for pull-to-refresh lists, find a file path for
 * a Uri, and convert dp to pixels.
 */
package com.mc.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.httpUtil.MyStringRequest;
import com.mc.httpUtil.MyParamsStringRequest;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Tools {

	/** 是否已登录（登录成功时写入偏好 "isLogin"） */
	public static boolean isLogin(Context context) {
		return PreferencesUtils.getBoolean(context, "isLogin", false);
	}

	/** 请求头：带上保存的 Cookie */
	public static void setHead(MyStringRequest request, Context context) {
		// If no Cookie preference is stored, "-1" is sent as the cookie value.
		request.setSendCookie(PreferencesUtils.getString(context, "Cookie", "-1"));
	}

	public static void setHead(MyParamsStringRequest request, Context context) {
		request.setSendCookie(PreferencesUtils.getString(context, "Cookie", "-1"));
	}

	/** 发送前的密码：MD5 的 32 位小写十六进制 */
	public static String MosaicPwd(String pwd) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"));
			// BigInteger with signum 1 reads the digest as positive. %032x pads with leading
			// zeros, so a digest starting with 0 still gives 32 characters.
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			// The Java platform always provides MD5 and UTF-8, so this wraps only an unexpected
			// failure.
			throw new IllegalStateException(e);
		}
	}

	/** 地址为空时显示默认图并返回 false；否则返回 true，由调用方去加载 */
	public static boolean isNullHead(String url, ImageView image, int defRes) {
		if (TextUtils.isEmpty(url)) {
			image.setImageResource(defRes);
			return false;
		}
		return true;
	}

	/** 数量为空时显示 0；plus 为真时显示 num 与 other 之和（值 + 不值 = 评价总数） */
	public static void isNullString(String num, String other, TextView text, boolean plus) {
		// Example: num "12" and other " 3" with plus true shows 15; an empty or unparsable value
		// counts as 0.
		int count = toInt(num);
		if (plus) {
			count += toInt(other);
		}
		text.setText(String.valueOf(count));
	}

	public static int toInt(String s) {
		try {
			// trim lets padded numbers parse. Non-digits and values beyond int range end in the
			// catch and give 0.
			return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 发广播，Bundle 放在 extra "bundle" 里 */
	public static void sendBoard(Context context, Bundle bundle, String action) {
		Intent intent = new Intent(action);
		if (bundle != null) {
			intent.putExtra("bundle", bundle);
		}
		context.sendBroadcast(intent);
	}

	public static void setEmptyView(PullToRefreshListView list, Context context) {
		// Inflated with no parent, so the root layout params of no_content are dropped.
		list.setEmptyView(LayoutInflater.from(context).inflate(R.layout.no_content, null));
	}

	public static void setEmptyView(PullToRefreshListView list, Context context, int strRes) {
		TextView empty = new TextView(context);
		empty.setGravity(Gravity.CENTER);
		empty.setText(strRes);
		list.setEmptyView(empty);
	}

	public static void setEmptyView(PullToRefreshGridView grid, Context context) {
		grid.setEmptyView(LayoutInflater.from(context).inflate(R.layout.no_content, null));
	}

	/** 下拉、上拉的提示文字 */
	public static void setPullToRefresh(PullToRefreshListView list) {
		// (true, false) picks the pull-down header labels and (false, true) the pull-up footer
		// labels.
		ILoadingLayout start = list.getLoadingLayoutProxy(true, false);
		start.setPullLabel("下拉刷新");
		start.setReleaseLabel("松开刷新");
		start.setRefreshingLabel("正在刷新...");
		ILoadingLayout end = list.getLoadingLayoutProxy(false, true);
		end.setPullLabel("上拉加载更多");
		end.setReleaseLabel("松开加载");
		end.setRefreshingLabel("正在加载...");
	}

	/** 值为空时显示默认文字（默认文字也可为空） */
	public static void setText(TextView text, String value, String dflt) {
		text.setText(TextUtils.isEmpty(value) ? dflt : value);
	}

	/** Uri 对应的文件路径 */
	public static String getPath(Context context, Uri uri) {
		// A file: Uri already holds the path. Other Uris are queried for the DATA column, and the
		// result is null when there is no cursor or no row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 rounds to the nearest pixel: 7 dp at density 1.5 is 10.5, plus 0.5 gives 11.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
