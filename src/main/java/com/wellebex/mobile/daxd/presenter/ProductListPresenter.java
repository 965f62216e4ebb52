/*
 * Drives a DaAmountAttriView through amount checks and product amount-attribute loading.
 * checkAmountAndApply gates on a positive amount, then on the apply status. Product-detail
 * failures go to SetPayPwdActivity or a toast, and other failures go to the view. refresh_data
 * responses are parsed into a Pager and shown as items or an empty state.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.bean.response.Pager;
import com.wellebex.mobile.daxd.ui.SetPayPwdActivity;
import com.wellebex.mobile.daxd.view.ApplyView;
import com.wellebex.mobile.daxd.view.DaAmountAttriView;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.math.BigDecimal;
import java.util.List;

public class ProductListPresenter extends BasePresenter implements ApplyView {


    private DaAmountAttriView view;
    private Context context;

    public ProductListPresenter(Context context, DaAmountAttriView view) {
        super(context, view);
        this.view = view;
        this.context = context;
    }

    /**
     * The amount test runs first: amount 0.00 toasts even when the status is "0", because
     * compareTo ignores scale and treats 0.00 as equal to 0. A positive amount with status "0"
     * calls showLoading, and any other status calls showRetry. amount must be non-null.
     */
    public void checkAmountAndApply(BigDecimal amount, String applyStatus) {
        if (amount.compareTo(new BigDecimal(0)) <= 0) {
            showToast("您暂无可用额度,不能申请放款");
        } else if (TextUtils.equals(applyStatus, "0")) {
            view.showLoading();
        } else {
            view.showRetry();
        }
    }


    @Override
    public <T> void onRequestEnded(String eventName, EventMode mode, T result) {
        // A "productdetail_data" failure is fully handled here and never reaches
        // view.showFailure.
        if (TextUtils.equals(eventName, "productdetail_data")) {
            String proApplyRespCode = JsonUtils.getStringField(result, "respcode");
            if (TextUtils.equals(proApplyRespCode, "4002009")) {//如果未创建交易密码
                Intent intent = new Intent(context, SetPayPwdActivity.class);
                context.startActivity(intent);
            } else {
                String message = JsonUtils.getStringField(result, "respmsg");
                showToast(message);
            }
            return;
        }
        // Every other event forwards the result's text, so result must be non-null here.
        view.showFailure(eventName, result.toString());
    }

    @Override
    public <T> void onResponse(String eventName, EventMode mode, T result) {
        Gson gson = new Gson();
        if (TextUtils.equals(eventName, "refresh_data")) {
            // Loading is hidden before parsing, so the indicator clears even when the pager turns
            // out empty.
            view.hideLoading();
            String pagerValue = JsonUtils.getStringField(result, "pager");
            Pager<DaAmountAttri> pager = gson.fromJson(pagerValue, new PagerDaAmountAttriTypeToken(this).getType());

            // A totalResult of 0 shows the empty state and skips the items; pager must have
            // parsed, since it is dereferenced directly.
            if (pager.getTotalResult() == 0) {
                view.showEmpty();
                return;
            }

            List<DaAmountAttri> daAmountAttris = pager.getItems();
            // 加载商品额度信息
            switch (mode) {
                // Only refresh and targeted loads display the items; other modes leave the view
                // unchanged, and events other than refresh_data produce no view call at all.
                case EVENT_REFRESH_DATA:
                case EVENT_DATA_TARGET:
                    view.showAmountAttris(daAmountAttris);
                    break;
            }
        }

    }

}
