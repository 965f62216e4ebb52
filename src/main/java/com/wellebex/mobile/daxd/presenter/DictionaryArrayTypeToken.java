/*
 * Gson type token that LoanSubmitHandler uses to parse the list field of dictionary_data6080
 * responses into an ArrayList of Dictionary.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;

import java.util.ArrayList;

class DictionaryArrayTypeToken extends TypeToken< ArrayList< Dictionary > >{
	final LoanSubmitHandler owner;
	DictionaryArrayTypeToken(LoanSubmitHandler owner){this.owner=owner;}
}
