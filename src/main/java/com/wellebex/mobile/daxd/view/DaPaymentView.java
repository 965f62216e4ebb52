/*
 * View contract that shows one DaAmountAttri and a PaymentList. It adds its own progress, error,
 * toast, empty and clear-data callbacks to BaseView.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;
import com.wellebex.mobile.daxd.callback.BaseView;

public interface DaPaymentView extends BaseView {

    void showAmountAttri(DaAmountAttri amountAttri);

    void showPaymentList(PaymentList paymentList);

    void showProgress2();

    void hideProgress2();

    void showError(String message);

    void showToast2(String message);

    void showEmpty();

    void clearData();


}
