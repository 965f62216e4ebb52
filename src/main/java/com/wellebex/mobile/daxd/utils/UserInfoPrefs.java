/*
 * Reads the id number, mobile and user name from the encrypted preference store named "userInfo".
 * Each call builds a new EncryptedPrefs instance.
 */
package com.wellebex.mobile.daxd.utils;

import android.content.Context;

public class UserInfoPrefs {

	public static String getIdNo(Context context) {
		return new com.wellebex.yr.universal.library.crypto.EncryptedPrefs(context, "userInfo").getString("idNo");
	}

	public static String getMobile(Context context) {
		return new com.wellebex.yr.universal.library.crypto.EncryptedPrefs(context, "userInfo").getString("mobile");
	}

	public static String getUserName(Context context) {
		return new com.wellebex.yr.universal.library.crypto.EncryptedPrefs(context, "userInfo").getString("userName");
	}

}
