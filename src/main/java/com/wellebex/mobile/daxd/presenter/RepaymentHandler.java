/*
 * Loads repayment records from a paged response and feeds them to a list view. onResponse always
 * digs out "pager" and then "items", parses them into a List<PaymentList>, and then acts by
 * EventMode: first load and refresh replace the list or report an empty result, load-more appends.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;
import com.wellebex.mobile.daxd.callback.ListContract;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.util.List;

/**
 * function: 获取还款记录
 */

public class RepaymentHandler extends BasePresenter implements BaseContract {

    private ListContract view5;

    public RepaymentHandler(Context context, ListContract view) {
        super(context, view);
        this.view5 = view;
    }

    @Override
    public <T> void onRequestEnded(String funcName, EventMode mode, T data) {
        view5.showFailure(funcName, data.toString());
    }

    @Override
    public <T> void onResponse(String funcName, EventMode mode, T data) {
        // Parsing happens before the switch, for every funcName and mode.
        String strPayments = JsonUtils.getStringField(data, "pager");
        String tPayments = JsonUtils.getStringFromJson(strPayments, "items");
        List<PaymentList> payments = new Gson().fromJson(tPayments, new PaymentListType(this).getType());
        switch (mode) {
            // First load and refresh behave identically: a non-empty list is shown, while a null
            // or empty list shows the "no repayment records" error and also calls showFailure with
            // an empty message.
            case EVENT_DATA_TARGET:
                if (payments != null && payments.size() > 0) {
                    view5.showItems(payments);
                } else {
                    showError(2131623958, "暂无还款记录");
                    view5.showFailure(funcName, "");
                }
                break;
            case EVENT_REFRESH_DATA:
                if (payments != null && payments.size() > 0) {
                    view5.showItems(payments);
                } else {
                    showError(2131623958, "暂无还款记录");
                    view5.showFailure(funcName, "");
                }
                break;
            case EVENT_LOAD_MORE_DATA:
                // Load-more appends without a size check, so the view receives an empty list or
                // null when nothing more came back.
                view5.appendItems(payments);
                break;
        }
    }
}
