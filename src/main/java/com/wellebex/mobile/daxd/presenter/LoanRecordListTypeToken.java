/*
 * Gson type token for a List of LoanRecord, tied through its owner field to a
 * RepaymentDetailPresenter.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.LoanRecord;

import java.util.List;

class LoanRecordListTypeToken extends TypeToken< List< LoanRecord > >{
	final RepaymentDetailPresenter owner;
	LoanRecordListTypeToken(RepaymentDetailPresenter owner){this.owner=owner;}
}
