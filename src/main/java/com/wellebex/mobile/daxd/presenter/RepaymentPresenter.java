/*
 * Serves a DaPaymentView through three events: payment_data, LOBDA3040016 and LOBDA3040017. A
 * success shows the first payment entry, the first amount attribute, or the unRepayAmounts string.
 * A failure of the same event clears data, shows the empty state, or shows "0.00", so each slot
 * gets a value either way. Other failures go to showFailure, and other successes are ignored.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;
import com.wellebex.mobile.daxd.view.DaPaymentView;
import com.wellebex.mobile.daxd.view.ProductListView;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.math.BigDecimal;
import java.util.List;

public class RepaymentPresenter extends BasePresenter implements ProductListView {


    private DaPaymentView view;

    private Context context;

    public RepaymentPresenter(Context context, DaPaymentView view) {
        super(context, view);
        this.view = view;
        this.context = context;
    }

    /**
     * Same gate as ProductListPresenter's, with parameters swapped: a non-positive amount toasts,
     * status "0" shows progress, and any other status hides it. Amount 5 with status "1" calls
     * hideProgress2.
     */
    public void checkAmountAndApply(String applyStatus, BigDecimal amount) {
        if (amount.compareTo(new BigDecimal(0)) <= 0) {
            showToast("您暂无可用额度,不能申请放款");
        } else if (TextUtils.equals(applyStatus, "0")) {
            view.showProgress2();
        } else {
            view.hideProgress2();
        }
    }

    @Override
    public <T> void onRequestEnded(String eventName, EventMode mode, T result) {
        if (TextUtils.equals(eventName, "payment_data")) {
            view.clearData();
        } else if (TextUtils.equals("LOBDA3040016", eventName)) {
            view.showEmpty();
        } else if (TextUtils.equals("LOBDA3040017", eventName)) {
            // A failed LOBDA3040017 shows "0.00" in the slot that a success fills with
            // unRepayAmounts.
            view.showToast2("0.00");
        } else {
            view.showFailure(eventName, result.toString());
        }
    }

    @Override
    public <T> void onResponse(String eventName, EventMode mode, T result) {

        Gson gson = new Gson();

        if (TextUtils.equals(eventName, "payment_data")) {
            String pagerValue = JsonUtils.getStringField(result, "pager");
            String itemsValue = JsonUtils.getStringFromJson(pagerValue, "items");
            List<PaymentList> items = gson.fromJson(itemsValue, new RepaymentListTypeToken(this).getType());
            String totalResult = JsonUtils.getStringFromJson(pagerValue, "totalResult");
            // totalResult goes to showError before the items are examined, so it is passed even
            // when the list is empty.
            view.showError(totalResult);
            if (items != null && items.size() > 0) {
                // Only the first entry is shown; an empty list clears the view, as a failed
                // request does.
                PaymentList paymentList = items.get(0);
                view.showPaymentList(paymentList);
            } else {
                view.clearData();
            }
        } else if (TextUtils.equals("LOBDA3040016", eventName)) {
            String pagerValue = JsonUtils.getStringField(result, "pager");
            String itemsValue = JsonUtils.getStringFromJson(pagerValue, "items");
            List<DaAmountAttri> items = gson.fromJson(itemsValue, new DaAmountAttriListTypeToken(this).getType());
            if (items != null && items.size() > 0) {
                DaAmountAttri daAmountAttri = items.get(0);
                view.showAmountAttri(daAmountAttri);
            } else {
                view.showEmpty();
            }
        } else if (TextUtils.equals("LOBDA3040017", eventName)) {
            String unRepayAmounts = JsonUtils.getStringField(result, "unRepayAmounts");
            // The amount is passed to the view as the raw string field, without numeric parsing.
            view.showToast2(unRepayAmounts);
        }

    }


}
