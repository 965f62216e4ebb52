/*
 * Supplies Gson the List of PaymentList type that HomePresenter uses for payment_data items before
 * keeping the first.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;

import java.util.List;

class PaymentListTypeToken extends TypeToken<List<PaymentList>> {
    final HomePresenter presenter;

    PaymentListTypeToken(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
