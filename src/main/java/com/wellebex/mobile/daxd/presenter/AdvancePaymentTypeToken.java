/*
 * Gson type token through which LoanDataEventHandler parses payment_data responses into an
 * AdvancePayment.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.AdvancePayment;

class AdvancePaymentTypeToken extends TypeToken< AdvancePayment >{
	final LoanDataEventHandler owner;
	AdvancePaymentTypeToken(LoanDataEventHandler owner){this.owner=owner;}
}
