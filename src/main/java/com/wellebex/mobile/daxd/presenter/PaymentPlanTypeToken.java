/*
 * Gson type token with which PaymentPlanEventHandler parses event_data responses into a
 * PaymentPlan.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.PaymentPlan;

class PaymentPlanTypeToken extends TypeToken< PaymentPlan >{
	final PaymentPlanEventHandler owner;
	PaymentPlanTypeToken(PaymentPlanEventHandler owner){this.owner=owner;}
}
