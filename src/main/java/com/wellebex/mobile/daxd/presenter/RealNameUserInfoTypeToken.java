/*
 * Gson type token with which BindCardEventHandler parses queryuserreal responses into a UserInfo.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.UserInfo;

class RealNameUserInfoTypeToken extends TypeToken< UserInfo >{
	final BindCardEventHandler owner;
	RealNameUserInfoTypeToken(BindCardEventHandler owner){this.owner=owner;}
}
