/*
 * Builds a lookup from two parallel string-array resources, channel_key and channel_value, and
 * answers name lookups from it.
 */
package com.mc.entrty;

import android.content.Context;
import android.content.res.Resources;

import chongle.mc.piclovethis.R;

import java.util.HashMap;
import java.util.Map;

public class Updata {
	private static Map<String,String> map = new HashMap<String,String>();
	/**
	 * Refills the shared static map on each call, pairing keys[i] with values[i]; a shorter values
	 * array throws, and a repeated key keeps the later value.
	 */
	public static Map<String, String> getMapForVersion(Context context) {
		Resources resources = context.getResources();
		String[] keys = resources.getStringArray(R.array.channel_key);
		String[] values = resources.getStringArray(R.array.channel_value);
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}
	public static String getChannelName(Context context, String key) {
		getMapForVersion(context);
		String name = map.get(key);
		if (name == null) {
			return null;
		} else {
			return name;
		}
	}

}
