/*
 * Gson type token with which BindCardEventHandler turns the pager items JSON of a request response
 * into a List of BankCard.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.BankCard;

import java.util.List;

class BankCardListTypeToken extends TypeToken< List< BankCard > >{
	final BindCardEventHandler owner;
	BankCardListTypeToken(BindCardEventHandler owner){this.owner=owner;}
}
