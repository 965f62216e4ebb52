/*
 * Drives the loan product screen: it checks the loan form, converts product-related responses into
 * typed beans for a DaProductView, and answers one specific server code by requesting a credit
 * query. Responses are dispatched by scope. A product attribute response whose uploadonlineStatus
 * is "0" is stored instead of shown, and that stored value is later passed along with the
 * attachment config list. In both the error path and the product-attribute path, the pair
 * errorCode 1003 with respcode 3040026 sends a queryZmxyCredit request in place of the normal
 * handling.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaProductAttri;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;
import com.wellebex.mobile.daxd.view.DaProductView;
import com.wellebex.mobile.daxd.view.FlowStep;
import com.wellebex.mobile.daxd.view.ReceiptView;
import com.wellebex.mobile.daxd.constant.RequestFactory;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoanProductPresenter extends BasePresenter implements ReceiptView {

    private DaProductView productView;
    private Context context;
    /**
     * Product attributes kept from the last queryDaProductAttri response with uploadonlineStatus
     * "0"; null until such a response arrives.
     */
    private DaProductAttri productAttri;

    public LoanProductPresenter(Context context, DaProductView view) {
        super(context, view);
        this.context = context;
        this.productView = view;
    }

    //提交校验检查
    public void validateLoanForm(FlowStep stepInfo, BigDecimal minAmount, BigDecimal maxAmount, String amount, String repayType, String term,
                                 String purpose, String purposeText) {
        // The checks run in order and only the first failing one is reported through
        // showProductTitle; passing all of them calls hideLoading. minAmount and maxAmount must be
        // non-null, and amount must be plain decimal text, since something like "1,000" makes new
        // BigDecimal throw NumberFormatException.
        if (TextUtils.isEmpty(amount)) {
            productView.showProductTitle("借款金额不能为空");
        } else if (minAmount.compareTo(new BigDecimal(amount)) > 0) {
            productView.showProductTitle("借款金额必须大于等于" + minAmount);
        } else if (maxAmount.compareTo(new BigDecimal(amount)) < 0) {
            productView.showProductTitle("借款金额不能大于最大可借额度" + maxAmount);
        } else if (TextUtils.isEmpty(repayType)) {
            productView.showProductTitle("请选择还款方式");
        } else if (TextUtils.isEmpty(term)) {
            productView.showProductTitle("请选择借款期限");
        } else if (TextUtils.isEmpty(purpose)) {
            productView.showProductTitle("借款用途不能为空");
        } else{
            productView.hideLoading();
        }
    }

    //网络请求发生错误
    @Override
    public <T> void onRequestEnded(String eventTag, EventMode eventMode, T result) {
        // The error result must be a String holding JSON; it is parsed only to look for the
        // credit-query code pair.
        JSONObject jsonObject = JsonUtils.toJsonObject((String) result);
        String respCode = JsonUtils.getStringValue(jsonObject, "respcode");
        String errorCode = JsonUtils.getStringValue(jsonObject, "errorCode");
        // Only this exact pair leads to the credit query; any other combination goes to
        // showFailure with the raw result text.
        if (TextUtils.equals(errorCode, "1003") && TextUtils.equals(respCode, "3040026")) {
            sendRequest("queryZmxyCredit", EventMode.EVENT_DATA,
                    new RequestFactory(context).buildCreditLimitRequest());
        } else {
            productView.showFailure(eventTag, result.toString());
        }
    }

    @Override
    public <T> void onResponse(String scope, EventMode eventMode, T resultObject) {
        Gson gson = new Gson();
        if (TextUtils.equals(scope, "dictionary_data")) {//数据字典
            String ds = JsonUtils.getStringField(resultObject, "list");
            List<Dictionary> lst = gson.fromJson(ds, new DictionaryListToken2(this).getType());
            productView.showDictionaries((ArrayList<Dictionary>) lst);
        } else if (TextUtils.equals(scope, "queryOrgPoundageRate")) {
            //机构费率
            String sdt = JsonUtils.getStringField(resultObject, "orgPoundageRate");
            // The raw orgPoundageRate field text goes to showErrorMessage without any conversion.
            productView.showErrorMessage(sdt);
        } else if (TextUtils.equals(scope, "queryDaProductAttri")) {
            JSONObject jsonObject = JsonUtils.toJsonObject((String) resultObject);
            String respCode = JsonUtils.getStringValue(jsonObject, "respcode");
            String errorCode = JsonUtils.getStringValue(jsonObject, "errorCode");
            if (TextUtils.equals(errorCode, "1003") && TextUtils.equals(respCode, "3040026")) {
                sendRequest("queryZmxyCredit", EventMode.EVENT_DATA,
                        new RequestFactory(context).buildCreditLimitRequest());
            } else {
                String sd = JsonUtils.getStringField(resultObject, "domain");
                DaProductAttri attri = gson.fromJson(sd, new DaProductAttriToken2(this).getType());
                // Status "0" stores the attributes for the later attachment step and shows loading
                // instead of displaying them. Any other status, including a missing one, displays
                // them at once.
                if (TextUtils.equals("0", attri.getUploadonlineStatus())) {
                    productAttri = attri;
                    productView.showLoading();
                } else {
                    productView.showProductAttri(attri);
                }
            }
        } else if (TextUtils.equals(scope, "queryDaAttachConfig")) {
            String sdt = JsonUtils.getStringField(resultObject, "pager");
            String items = JsonUtils.getStringFromJson(sdt, "items");
            List<AttachConfig> lst = gson.fromJson(items, new AttachConfigListToken2(this).getType());
            // productAttri is null here unless a status-"0" product attribute response arrived
            // earlier.
            productView.showProductAttachments((ArrayList<AttachConfig>) lst, productAttri);
        } else {
            // Scopes not handled above reach the view unchanged.
            productView.deliverResult(scope, eventMode, resultObject);
        }
    }


}
