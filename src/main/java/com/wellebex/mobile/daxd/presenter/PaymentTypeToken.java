/*
 * Gson TypeToken whose getType() yields Payment, created with a PaymentHandler as owner.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Payment;

class PaymentTypeToken extends TypeToken<Payment> {
    final PaymentHandler owner;

    PaymentTypeToken(PaymentHandler owner) {
        this.owner = owner;
    }
}
