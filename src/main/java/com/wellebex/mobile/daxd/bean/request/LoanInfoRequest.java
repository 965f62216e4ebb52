/*
 * Builds the request for busiNo "4002060": when given a Context, it fills userId from key
 * "user_no" in the "userInfo" encrypted prefs and pfOrgId from key "pfOrgId" in "mc_config", and
 * it takes leagueId from the caller.
 */
package com.wellebex.mobile.daxd.bean.request;

import android.content.Context;

import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;

public class LoanInfoRequest extends RequestBean {
	public static final String busiNo = "4002060";
	/**
	 * Static, so every Context construction replaces the instance shared by all LoanInfoRequest
	 * objects; being static, these also stay out of each instance's serialized fields.
	 */
	private static EncryptedPrefs userSP;
	private static EncryptedPrefs configSP;
	private String userId;
	private String pfOrgId;
	private String leagueId;

	/**
	 * Leaves userId, pfOrgId and leagueId null until their setters run.
	 */
	public LoanInfoRequest() {
		super(busiNo);
	}

	public LoanInfoRequest(Context context, String leagueId) {
		super(busiNo);
		userSP = new EncryptedPrefs(context, "userInfo");
		configSP = new EncryptedPrefs(context, "mc_config");
		userId = userSP.getString("user_no");
		pfOrgId = configSP.getString("pfOrgId");
		this.leagueId = leagueId;
	}

	public String getLeagueId() {
		return leagueId;
	}

	public String getPfOrgId() {
		return pfOrgId;
	}

	public String getUserId() {
		return userId;
	}

	public void setLeagueId(String leagueId) {
		this.leagueId = leagueId;
	}

	public void setPfOrgId(String pfOrgId) {
		this.pfOrgId = pfOrgId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
