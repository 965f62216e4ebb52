/*
 * Collects a business number and named parameters, wraps them in a BaseRequestBean, and serialises
 * it to JSON under the single key "jsonParam". buildJsonParams returns that map as it is.
 * buildLoggedParams also logs the map and passes it to RequestSigner with the appKey string
 * resource before returning it. Call setBusiNo and putParam before either build method, or busiNo
 * goes out as null.
 */
package com.wellebex.mobile.daxd.utils;

import android.content.Context;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.BaseRequestBean;
import com.wellebex.yr.universal.library.crypto.RequestSigner;
import com.wellebex.yr.universal.library.util.Logger;
import com.wellebex.yr.universal.library.utils.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数封装类
 *
 */

public class RequestParams {

	private String busiNo;
	/**
	 * putParam writes here; a repeated name overwrites the earlier value.
	 */
	private HashMap<String, Object> busiParams = new HashMap<String, Object>();
	private HashMap<String, Object> extraParams = null;
	private HashMap<String, HashMap<String, Object>> busiListArray = new HashMap<String, HashMap<String, Object>>();

	/**
	 * Neither logs nor signs.
	 */
	public HashMap<String, String> buildJsonParams() {
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		baseRequestBean.setBusiNo(getBusiNo());
		baseRequestBean.setBusiObject(getBusiObject());
		HashMap<String, String> JsonParam = new HashMap<String, String>();
		// The whole request body travels as one JSON string value.
		JsonParam.put("jsonParam", JsonHelper.toJson(baseRequestBean));
		return JsonParam;
	}

	public HashMap<String, String> buildLoggedParams(Context context) {
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		baseRequestBean.setBusiNo(getBusiNo());
		baseRequestBean.setBusiObject(getBusiObject());
		HashMap<String, String> JsonParam = new HashMap<>();
		JsonParam.put("jsonParam", JsonHelper.toJson(baseRequestBean));
		// Logged before signing, so the log shows the unsigned map.
		Logger.init(context).debug(JsonParam.toString());
		LogUtils.warn("请求params(未加密):"+JsonParam);
		//签名
		RequestSigner.signParams(JsonParam,context.getString(R.string.appKey));
		// Returns the same map object that was passed to signParams.
		return JsonParam;
	}


	public void setBusiNo(String busiNo) {
		this.busiNo = busiNo;
	}


	public void putParam(String name, Object value) {
		busiParams.put(name, value);
	}

	/**
	 * Returns the live internal map, so changes made through it show up in later builds.
	 */
	public Map<String, Object> getBusiObject() {
		return busiParams;
	}

	public String getBusiNo() {
		return busiNo;
	}
}
