/*
 * BaseView that shows a payment and then the payment result.
 */
package com.wellebex.mobile.daxd.callback;

import com.wellebex.mobile.daxd.bean.modle.Payment;

public interface PaymentView extends BaseView {
    void showPayment(Payment payment);

    void showPaymentResult();
}
