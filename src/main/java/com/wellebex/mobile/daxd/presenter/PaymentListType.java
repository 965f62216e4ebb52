/*
 * Gson type token for List<PaymentList>, used by RepaymentHandler to parse repayment items; stores
 * that handler.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;

import java.util.List;

/**
 * function: List<PaymentList> 类型适配
 */

class PaymentListType extends TypeToken<List<PaymentList>> {
    PaymentListType(RepaymentHandler owner) {
        this.owner = owner;
    }

    final RepaymentHandler owner;
}
