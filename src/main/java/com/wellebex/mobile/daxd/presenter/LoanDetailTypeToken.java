/*
 * Gson type token that LoanDataEventHandler uses to parse event_data responses into a LoanDetail.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.LoanDetail;

class LoanDetailTypeToken extends TypeToken< LoanDetail >{
	final LoanDataEventHandler owner;
	LoanDetailTypeToken(LoanDataEventHandler owner){this.owner=owner;}
}
