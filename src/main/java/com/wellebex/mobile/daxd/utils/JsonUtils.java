/*
 * Wraps one shared Gson instance for object-to-JSON conversion, turning parse and serialise errors
 * into null or "" with a log line instead of an exception.
 */
package com.wellebex.mobile.daxd.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 通用Json解析工具
 *
 *
 */
public class JsonUtils {
	/**
	 * One Gson instance, static, used by every call.
	 */
	private static Gson gson = new Gson();
	/**
	 * Created eagerly when the class loads; the methods use only static state.
	 */
	private static JsonUtils instance = new JsonUtils();

	public static JsonUtils getInstance() {
		return instance;
	}

	/***
	 * 把json字符串解析成java对象
	 * @param jsonStr json字符串
	 * @param classType Java类型
	 */
	public <T> T fromJson(String jsonStr, Class<T> classType) {
		T t = null;
		// Null or "" returns null without calling Gson.
		if (TextUtils.isEmpty(jsonStr)){
			LogUtils.warn("json字符串为空");
			return null;
		}
		try {
			// A parse failure leaves t null, so callers get null for both empty and malformed
			// input.
			t = gson.fromJson(jsonStr, classType);
		} catch (Exception e) {
			e.printStackTrace();
            LogUtils.info("gson解析失败");
		}
		return t;
	}

	/***
	 * 把一个java对象转成json字符串
	 * @param object java对象
	 * @return
	 */
	public String toJson(Object object) {
		String json = "";
		try {
			json = gson.toJson(object);
		} catch (Exception e) {
            LogUtils.info("gson转字符串失败");
			e.printStackTrace();
			// A serialisation failure returns "".
			json = "";
		}
		return json;
	}

}
