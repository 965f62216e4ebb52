/*
 * Builds the request for busiNo "4002059": the Context constructor fills userId from key "user_no"
 * in "userInfo" and pfOrgId from key "pfOrgId" in "mc_config", while productId, isAutoCredit and
 * creditType stay null until their setters run.
 */
package com.wellebex.mobile.daxd.bean.request;

import android.content.Context;

import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;

public class ProductAttriRequest extends RequestBean {
	public static final String busiNo = "4002059";
	/**
	 * Static, so each Context construction replaces the prefs objects that every
	 * ProductAttriRequest shares.
	 */
	private static EncryptedPrefs userSP;
	private static EncryptedPrefs configSP;
	private String pfOrgId;
	private String productId;
	private String userId;
	private String isAutoCredit;
	private String creditType;

	/**
	 * Without a Context no prefs are read, so userId and pfOrgId also start null here.
	 */
	public ProductAttriRequest() {
		super(busiNo);
	}

	public ProductAttriRequest(Context context) {
		super(busiNo);
		userSP = new EncryptedPrefs(context, "userInfo");
		configSP = new EncryptedPrefs(context, "mc_config");
		userId = userSP.getString("user_no");
		pfOrgId = configSP.getString("pfOrgId");
	}

	public String getCreditType() {
		return creditType;
	}

	public String getIsAutoCredit() {
		return isAutoCredit;
	}

	public String getPfOrgId() {
		return pfOrgId;
	}

	public String getProductId() {
		return productId;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreditType(String creditType) {
		this.creditType = creditType;
	}

	public void setIsAutoCredit(String isAutoCredit) {
		this.isAutoCredit = isAutoCredit;
	}

	public void setPfOrgId(String pfOrgId) {
		this.pfOrgId = pfOrgId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
