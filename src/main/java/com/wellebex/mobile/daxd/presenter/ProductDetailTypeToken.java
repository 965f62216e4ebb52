/*
 * Gson type token that LoanApplyEventHandler uses to parse event_data responses into a
 * ProductDetail.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;

class ProductDetailTypeToken extends TypeToken< ProductDetail >{
	final LoanApplyEventHandler owner;
	ProductDetailTypeToken(LoanApplyEventHandler owner){this.owner=owner;}
}
