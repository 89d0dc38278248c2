/*
 * Parses JSON into one object of a class, or into a list of that class, using a single shared
 * Gson.
 */
package com.mc.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T GsonToBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> GsonToList(String json, Class<T> cls) {
		// The parameterized type keeps the element class, so elements are built as cls objects.
		return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}

}
