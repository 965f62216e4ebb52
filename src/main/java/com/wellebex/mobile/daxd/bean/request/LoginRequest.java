/*
 * Carries login credentials under busiNo "1003029", with the account and password taken as passed
 * and a passwordType that starts at 0.
 */
package com.wellebex.mobile.daxd.bean.request;

public class LoginRequest extends RequestBean {
	public static final String busiNo = "1003029";
	private String userAccount;
	/**
	 * Neither constructor changes it, so requests use 0 unless setPasswordType is called.
	 */
	private int passwordType = 0;
	private String userPassword;

	public LoginRequest() {
		super(busiNo);
	}

	public LoginRequest(String userName, String passWord) {
		super(busiNo);
		this.userAccount = userName;
		this.userPassword = passWord;
	}

	public int getPasswordType() {
		return passwordType;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setPasswordType(int passwordType) {
		this.passwordType = passwordType;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
}
