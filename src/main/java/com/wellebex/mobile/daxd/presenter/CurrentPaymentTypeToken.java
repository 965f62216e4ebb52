/*
 * Gson TypeToken whose getType() yields CurrentPayment; RepayAmountPresenter uses it to parse the
 * ychbfx_data response.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.CurrentPayment;

class CurrentPaymentTypeToken extends TypeToken<CurrentPayment> {
    final RepayAmountPresenter owner;

    CurrentPaymentTypeToken(RepayAmountPresenter owner) {
        this.owner = owner;
    }
}
