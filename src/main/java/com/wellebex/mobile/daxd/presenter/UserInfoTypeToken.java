/*
 * Gson type token that CommonEventHandler uses to parse queryuserreal responses into a UserInfo.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.UserInfo;

class UserInfoTypeToken extends TypeToken< UserInfo >{
	final CommonEventHandler owner;
	UserInfoTypeToken(CommonEventHandler owner){this.owner=owner;}
}
