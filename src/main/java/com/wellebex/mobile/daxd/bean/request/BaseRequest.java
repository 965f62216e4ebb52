/*
 * Wraps one business request bean with its busiNo and an optional tokenId, then builds a parameter
 * map by serializing the whole wrapper to JSON under "jsonParam", logging the map, and passing it
 * with a string resource to RequestSigner.signParams before returning it.
 */
package com.wellebex.mobile.daxd.bean.request;

import android.content.Context;

import com.wellebex.yr.universal.library.crypto.RequestSigner;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.util.Logger;

import java.util.HashMap;

public class BaseRequest {
	private String busiNo;
	private RequestBean busiObject;
	private String tokenId;

	public BaseRequest() {
	}

	/**
	 * Reads busiNo from the bean, so a null bean throws here, and a later setBusiObject does not
	 * refresh busiNo.
	 */
	public BaseRequest(RequestBean requestBean) {
		busiObject = requestBean;
		busiNo = requestBean.getBusiNo();
	}

	public HashMap<String, String> AssemblyParams(Context context) {

		HashMap<String, String> body = new HashMap<String, String>();
		// The JSON is taken when this runs, so setTokenId must be called first for the token to be
		// included.
		body.put("jsonParam", JsonUtils.toJson2(this));
		Logger.init(context).debug(body.toString());

		// The debug log above runs before this call, so the log shows the map as it was before
		// signParams saw it.
		RequestSigner.signParams(body, context.getString(2131755412));
		return body;
	}

	public String getBusiNo() {
		return busiNo;
	}

	public RequestBean getBusiObject() {
		return busiObject;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setBusiNo(String busiNo) {
		this.busiNo = busiNo;
	}

	public void setBusiObject(RequestBean busiObject) {
		this.busiObject = busiObject;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

}
