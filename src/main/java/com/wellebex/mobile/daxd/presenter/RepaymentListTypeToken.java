package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;

import java.util.List;

/**
 * Subclassing fixes List<PaymentList> as the generic supertype, which getType() reads back for
 * Gson.
 */
class RepaymentListTypeToken extends TypeToken<List<PaymentList>> {
    final RepaymentPresenter presenter;

    RepaymentListTypeToken(RepaymentPresenter presenter) {
        this.presenter = presenter;
    }
}
