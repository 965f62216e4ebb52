/*
 * Gson type token with which LoanApplyEventHandler parses the loanPlanDomainList field of
 * totlefee_data into an ArrayList of LoanPlan.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.LoanPlan;

import java.util.ArrayList;

class LoanPlanListTypeToken extends TypeToken< ArrayList< LoanPlan > >{
	final LoanApplyEventHandler owner;
	LoanPlanListTypeToken(LoanApplyEventHandler owner){this.owner=owner;}
}
