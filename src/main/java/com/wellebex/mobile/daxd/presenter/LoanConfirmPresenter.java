/*
 * Routes network responses for the loan confirmation screen to LoanPlanView by tag. onResponse
 * parses the JSON for known tags with Gson and type tokens, then calls the matching view method.
 * Unknown tags go to deliverResult unchanged. Failures reported to onRequestEnded reach
 * showFailure as the response's string form.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.RecvAccount;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.view.LoanPlanView;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.util.List;

public class LoanConfirmPresenter extends BasePresenter implements BaseContract {

    private LoanPlanView loanPlanView;

    public LoanConfirmPresenter(Context context, LoanPlanView view) {
        super(context, view);
        this.loanPlanView = view;
    }

    @Override
    public <T> void onRequestEnded(String tag, EventMode mode, T response) {
        loanPlanView.showFailure(tag, response.toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResponse(String tag, EventMode mode, T response) {

        // A new Gson is created per call. Type tokens supply the full generic types, such as the
        // element types of the lists, which a plain Class cannot express.
        Gson gson = new Gson();

        if (TextUtils.equals(tag, "totlefee_data")) {
            // Only the loanPlanDomainList field is parsed, as a list whose element type comes from
            // LoanPlanListTypeToken2.
            List loanPlans = gson.fromJson(JsonUtils.getStringField(response, "loanPlanDomainList"),
                    new LoanPlanListTypeToken2(this).getType());
            loanPlanView.showLoanPlans(loanPlans);
        } else if (TextUtils.equals(tag, "queryOrgPoundageRate")) {// 服务费汇率
            String rate = JsonUtils.getStringField(response, "orgPoundageRate");
            loanPlanView.showMessage3(rate);
        } else if (TextUtils.equals(tag, "submit_data")) {// 提交成功
            loanPlanView.hideProgress3();
        } else if (TextUtils.equals(tag, "queryDaProtocol")) {// 电子协议
            List protocolModels = gson.fromJson(JsonUtils.getStringField(response, "domain"), new ProtocolModelListTypeToken(this).getType());
            loanPlanView.showProtocols(protocolModels);
        } else if (TextUtils.equals(tag, "LOA4001038")) {// 请求收款账户信息
            // Unlike the other tags, the whole response string is parsed as the RecvAccount rather
            // than one field of it.
            RecvAccount recvAccount = gson.fromJson(response.toString(), new RecvAccountTypeToken(this).getType());
            loanPlanView.showRecvAccount(recvAccount);
        } else {
            // Tags not matched above are passed through without parsing.
            loanPlanView.deliverResult(tag, mode, response);
        }
    }
}
