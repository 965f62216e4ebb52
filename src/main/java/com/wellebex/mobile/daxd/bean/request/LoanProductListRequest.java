/*
 * Builds the request for busiNo "4002075": the Context constructor reads userId from key "user_no"
 * in "userInfo" and pfOrgId from key "pfOrgId" in "mc_config", both through EncryptedPrefs, and
 * stores the orderId passed in.
 */
package com.wellebex.mobile.daxd.bean.request;

import android.content.Context;

import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;

public class LoanProductListRequest extends RequestBean {
	public static final String busiNo = "4002075";
	/**
	 * Static and reassigned by every Context construction, so all instances share whichever prefs
	 * object was opened last.
	 */
	private static EncryptedPrefs userSP;
	private static EncryptedPrefs configSP;
	private String orderId;
	private String pfOrgId;
	private String userId;

	/**
	 * Leaves orderId, pfOrgId and userId null until set.
	 */
	public LoanProductListRequest() {
		super(busiNo);
	}

	public LoanProductListRequest(Context context, String orderId) {
		super(busiNo);
		userSP = new EncryptedPrefs(context, "userInfo");
		configSP = new EncryptedPrefs(context, "mc_config");
		userId = userSP.getString("user_no");
		pfOrgId = configSP.getString("pfOrgId");
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPfOrgId() {
		return pfOrgId;
	}

	public String getUserId() {
		return userId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPfOrgId(String pfOrgId) {
		this.pfOrgId = pfOrgId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
