/*
 * Presenter for the loan application form. validateLoanForm checks the entered fields in a fixed
 * order and reports the first problem through the DaProductFormView. onResponse turns server
 * replies into dictionaries, a fee rate, product attributes and attachment configs. The
 * product-attribute and attachment-config replies share state: an attribute set whose
 * uploadonlineStatus is "0" is kept in productAttri and later passed along with the attachment
 * list. Events it does not recognise are forwarded to the view.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaProductAttri;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.view.ConfirmView;
import com.wellebex.mobile.daxd.view.DaProductFormView;
import com.wellebex.mobile.daxd.view.FlowAction;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LoanPresenter extends BasePresenter implements ConfirmView {

    private Context context;
    private DaProductFormView view;
    private DaProductAttri productAttri;

    public LoanPresenter(Context context, DaProductFormView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    public void validateLoanForm(FlowAction action, BigDecimal limit, BigDecimal total,
                                 String amount, String method, String term,
                                 String purpose, String usage) {
        // Checks stop at the first failure, so only one message is shown; limit is the minimum and
        // total the maximum, e.g. with limit 1000 and total 5000, amount "800" reports the minimum
        // and "6000" the maximum.
        if (TextUtils.isEmpty(amount)) {
            view.showFormTitle("消费总额不能为空");
        } else if (limit.compareTo(new BigDecimal(amount)) > 0) {
            view.showFormTitle("借款金额必须大于等于" + limit);
        } else if (total.compareTo(new BigDecimal(amount)) < 0) {
            view.showFormTitle("借款金额不能大于最大可借额度" + total);
        } else if (TextUtils.isEmpty(method)) {
            view.showFormTitle("请选择还款方式");
        } else if (TextUtils.isEmpty(term)) {
            view.showFormTitle("请选择借款期限");
        } else if (TextUtils.isEmpty(purpose)) {
            view.showFormTitle("借款用途不能为空");
        } else {
            // Reached only when every check passes.
            view.hideFormLoading();
        }
    }

    @Override
    public <T> void onRequestEnded(String event, EventMode mode, T data) {
        view.showFailure(event, data.toString());
    }

    @Override
    public <T> void onResponse(String event, EventMode mode, T data) {
        Gson gson = new Gson();
        if (TextUtils.equals(event, "dictionary_data")) {
            String jsonField = JsonUtils.getStringField(data, "list");
            ArrayList<Dictionary> list = gson.fromJson(jsonField, new DictionaryListToken(this).getType());
            view.showFormDictionaries(list);
        } else if (TextUtils.equals(event, "queryOrgPoundageRate")) {
            String rate = JsonUtils.getStringField(data, "orgPoundageRate");
            view.showFormError(rate);
        } else if (TextUtils.equals(event, "queryDaProductAttri")) {
            String jsonField = JsonUtils.getStringField(data, "domain");
            DaProductAttri attri = gson.fromJson(jsonField, new DaProductAttriToken(this).getType());
            // Status "0" stores the attributes for the later attachment step instead of showing
            // them; any other value shows them at once.
            if (TextUtils.equals("0", attri.getUploadonlineStatus())) {
                productAttri = attri;
                view.showFormLoading();
            } else {
                view.showFormAttri(attri);
            }
        } else if (TextUtils.equals(event, "queryDaAttachConfig")) {
            String pager = JsonUtils.getStringField(data, "pager");
            String jsonField = JsonUtils.getStringFromJson(pager, "items");
            ArrayList<AttachConfig> list = gson.fromJson(jsonField,
                    new AttachConfigListToken(this).getType());
            // productAttri stays null unless an earlier queryDaProductAttri reply had status "0".
            view.showFormAttachments(list, productAttri);
        } else {
            view.deliverResult(event, mode, data);
        }
    }
}
