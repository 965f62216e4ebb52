/*
 * Validates a repayment amount and forwards responses for the repay screen. checkRepayAmount
 * either shows one error text through showEmptyMessage and returns, or calls showContent when
 * every check passes. onResponse parses the ychbfx_data tag into CurrentPayment before passing
 * each response to deliverResult.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.CurrentPayment;
import com.wellebex.mobile.daxd.event.contract.ViewContract;
import com.wellebex.mobile.daxd.callback.ContentView;

import java.math.BigDecimal;

public class RepayAmountPresenter extends BasePresenter implements ViewContract {

    private ContentView contentView;

    public RepayAmountPresenter(Context context, ContentView view) {
        super(context, view);
        this.contentView = view;
    }

    /**
     * 校验还款金额是否合法
     */
    public void checkRepayAmount(String... param) throws IndexOutOfBoundsException {
        // param[0] is the upper limit, param[1] the entered amount, param[2] the type code,
        // param[3] an amount added to the entry for YCHBFX, and param[4] the minimum for DBDX. Any
        // other type code skips all checks. Non-numeric strings make BigDecimal throw
        // NumberFormatException.
        if (TextUtils.equals(param[2], "YCHBFX")) {

            // When param[3] is positive, an empty entry counts as 0 and only the sum is checked.
            // For example, param[3]=50, param[1]="" and param[0]=40 give 50 > 40, so the error
            // shows. The "0" is written back into the varargs array, which is the caller's array
            // if one was passed.
            if (new BigDecimal(param[3]).compareTo(new BigDecimal(0)) > 0) {

                if (TextUtils.isEmpty(param[1])) param[1] = "0";

                if (new BigDecimal(param[3]).add(new BigDecimal(param[1])).compareTo(new BigDecimal(param[0])) > 0) {

                    contentView.showEmptyMessage("还款金额不能大于应还总额");
                    return;
                }

            } else {

                // With param[3] at zero or below, the entry must be present and positive before
                // the sum check runs.
                if (TextUtils.isEmpty(param[1])) {

                    contentView.showEmptyMessage("还款金额不能为空");
                    return;
                }

                if (new BigDecimal(param[1]).compareTo(new BigDecimal(0)) <= 0) {

                    contentView.showEmptyMessage("还款金额必须大于0");
                    return;
                }

                if (new BigDecimal(param[3]).add(new BigDecimal(param[1])).compareTo(new BigDecimal(param[0])) > 0) {

                    contentView.showEmptyMessage("还款金额不能大于应还总额");
                    return;
                }
            }
        } else if (TextUtils.equals(param[2], "DBDX")) {

            if (TextUtils.isEmpty(param[1])) {

                contentView.showEmptyMessage("还款金额不能为空");
                return;
            }

            if (new BigDecimal(param[1]).compareTo(new BigDecimal(0)) <= 0) {

                contentView.showEmptyMessage("还款金额必须大于0");
                return;
            }

            // DBDX also enforces param[4] as a minimum: with param[4]=100, an entry of 80 shows
            // the minimum message. The amount alone, not a sum, is then checked against param[0].
            if (new BigDecimal(param[1]).compareTo(new BigDecimal(param[4])) < 0) {

                contentView.showEmptyMessage("最小还款金额为" + param[4]);
                return;
            }

            if (new BigDecimal(param[1]).compareTo(new BigDecimal(param[0])) > 0) {

                contentView.showEmptyMessage("还款金额不能大于应还总额");
                return;
            }
        }

        contentView.showContent();
    }

    @Override
    public <T> void onRequestEnded(String tag, EventMode mode, T response) {
        contentView.showFailure(tag, response.toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResponse(String tag, EventMode mode, T response) {

        Gson gson = new Gson();

        // Only this tag is converted. The parsed CurrentPayment replaces response through an
        // unchecked cast, so deliverResult receives the model object.
        if (TextUtils.equals(tag, "ychbfx_data")) {

            CurrentPayment currentPayment = gson.fromJson(response.toString(),
                    new CurrentPaymentTypeToken(this).getType());

            response = (T) currentPayment;
        }

        contentView.deliverResult(tag, mode, response);
    }
}
