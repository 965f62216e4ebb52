/*
 * Handles payment responses: "event_data" is parsed into a Payment and shown with showPayment,
 * "executeJudgeSponsor" may open the payment result, and any other funcName is forwarded through
 * deliverResult. Failures go to showFailure with the payload's string form.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Payment;
import com.wellebex.mobile.daxd.callback.PaymentView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

/**
 * function: 获取应付款,处理发起方判断结果
 */

public class PaymentHandler extends BasePresenter implements BaseContract {

    private PaymentView view3;

    public PaymentHandler(Context context, PaymentView view) {
        super(context, view);
        this.view3 = view;
    }

    @Override
    public <T> void onRequestEnded(String funcName, EventMode mode, T data) {
        // Calls toString on data directly, so a null failure payload throws here instead of
        // reaching the view.
        view3.showFailure(funcName, data.toString());
    }

    @Override
    public <T> void onResponse(String funcName, EventMode mode, T data) {
        Gson gson = new Gson();
        if (TextUtils.equals(funcName, "event_data")) {
            // The whole payload string is the Payment JSON; no field is extracted first.
            Payment payment = gson.fromJson(data.toString(), new PaymentTypeToken(this).getType());
            view3.showPayment(payment);
        } else if ("executeJudgeSponsor".equals(funcName)) {
            String sponsorType = JsonUtils.getStringField(data, "sponsorType");
            // Only a "sponsorType" of exactly "3" triggers showPaymentResult; any other value, or
            // a missing one, ends the call with no view update and no deliverResult.
            if (TextUtils.equals(sponsorType, "3")) {
                view3.showPaymentResult();
            }
        } else {
            view3.deliverResult(funcName, mode, data);
        }
    }
}
