/*
 * Confirms a loan for the product in the "DATA" extra (DaAmountAttri), using the order in the
 * "OBJ" extra when there is one. initViews picks the loan amount, fires four presenter requests
 * (fee calculation, receiving account, term rate, protocols) and shows the order fields. The
 * presenter answers through the LoanPlanView callbacks: showRecvAccount, showProtocols,
 * showLoanPlans, showMessage3 and hideProgress3. Confirm submits the order. hideProgress3 then
 * opens DALoanSuccessActivity with the same extras, closes this page and posts code 1130.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.bean.modle.LoanOrder;
import com.wellebex.mobile.daxd.bean.modle.LoanPlan;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.bean.modle.RecvAccount;
import com.wellebex.mobile.daxd.presenter.LoanConfirmPresenter;
import com.wellebex.mobile.daxd.view.LoanPlanView;
import com.wellebex.mobile.daxd.widget.ProtocolView;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.DecimalUtils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description  新产品借款确认页
 */
public class DALoanConfirmActivity extends BaseActivity implements View.OnClickListener, LoanPlanView {
    private TextView feeText, repayText, accountText, rateText, termText, amountText, productNameText, accountLabelText, repaymentTypeText, rateAnnualText;
    private ProtocolView protocolView;
    private ImageView bankLogoView;
    private LoanConfirmPresenter presenter;
    private DaAmountAttri amountAttri = null;
    /**
     * Stays "" when no LoanOrder was passed. That empty id is then sent in the fee and submit
     * requests.
     */
    private String orderId = "";
    private LoanOrder loanOrder;
    /**
     * This one amount is used for display, the fee request and the final submit, so all three
     * agree.
     */
    private BigDecimal amount;

    private void showOrderDetail() {
        amountText.setText(DecimalUtils.formatNumber(amount));
        productNameText.setText(amountAttri.getProductName());
        repaymentTypeText.setText(amountAttri.getRepaymentTypeCn());
        termText.setText(amountAttri.getLoanDatelimit() + "个月");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_da_loan_confirm;
    }

    @Override
    protected void initViews() {
        titleText.setText(R.string.loan_confirm);
        presenter = new LoanConfirmPresenter(this, this);
        // Product type "0" takes the order's loan amount, parsed into a BigDecimal, so loanOrder
        // must be present for that type. Any other type borrows the product's whole available
        // amount.
        amount = TextUtils.equals(amountAttri.getProductType(), "0") ?
                new BigDecimal(loanOrder.getLoanAmount()) :
                amountAttri.getCanBorrowTotalAmount();
        // The requests are only queued here, and their results arrive later through the view
        // callbacks. showOrderDetail can run right away, because it needs only local data.
        presenter.sendRequest("totlefee_data", EventMode.EVENT_DATA,
                helper.buildLoanApplyNewRequest(amountAttri.getProductId(), orderId,
                        amount.toString(), amountAttri.getCreditType(), amountAttri.getLoanType()));
        presenter.sendRequest("LOA4001038", EventMode.EVENT_DATA,
                helper.buildAccountInfoRequest());
        presenter.sendRequest("queryOrgPoundageRate", EventMode.EVENT_NOPROGRESS,
                helper.buildProductTermRequest(amountAttri.getProductId(), amountAttri.getLoanDatelimit()));
        //加载协议
        presenter.sendRequest("queryDaProtocol", EventMode.EVENT_NOPROGRESS, helper.buildProductDetail2Request(amountAttri.getProductId()));
        showOrderDetail();
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        feeText = (TextView) findView(R.id.text_total_fee);
        repayText = (TextView) findView(R.id.text_total_repay);
        amountText = (TextView) findView(R.id.text_loan_amount);
        productNameText = (TextView) findView(R.id.text_product_name);
        repaymentTypeText = (TextView) findView(R.id.text_repayoff_type);
        termText = (TextView) findView(R.id.text_loan_term);
        rateText = (TextView) findView(R.id.text_rate);
        rateAnnualText = (TextView) findView(R.id.text_rate_annual);
        accountText = (TextView) findView(R.id.text_account_num);
        bankLogoView = (ImageView) findView(R.id.bank_logo);
        accountLabelText = (TextView) findView(R.id.account_label);
        protocolView = (ProtocolView) findView(R.id.protocolView);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        amountAttri = (DaAmountAttri) bundle.get("DATA");
        loanOrder = (LoanOrder) bundle.get("OBJ");
        // Without an order, loanOrder stays null and orderId keeps its empty default.
        if (loanOrder != null) {
            orderId = loanOrder.getRevOrderId();
        }
    }

    @Override
    public void showRecvAccount(RecvAccount account) {
        // Type "0" pays out to the league account named on the order, so the bank logo is hidden.
        // Other types show the account's main bank card and logo.
        if (TextUtils.equals(amountAttri.getProductType(), "0")) {//消费贷，放款到盟主账号
            accountText.setText(loanOrder.getLeagueName());
            accountLabelText.setText(R.string.league_name);
            bankLogoView.setVisibility(View.GONE);
        } else {//其他放款到银行卡
            accountLabelText.setText(R.string.bankcard);
            accountText.setText(account.displayMainCard());
            Glide.with(activityContext).load(account.getBankLogo()).into(bankLogoView);
        }
    }

    @Override
    public void showProtocols(List<ProtocolModel> datas) {
        // Up to two protocols are shown, and any beyond the second are ignored. A single protocol
        // is shown only if its name is not null. Otherwise the protocol view is hidden, as it is
        // for a null or empty list.
        if (datas != null && datas.size() > 0) {
            protocolView.setVisibility(View.VISIBLE);
            ProtocolModel model1 = datas.get(0);
            if (datas.size() > 1) {
                ProtocolModel model2 = datas.get(1);
                protocolView.setDatas(model1, model2);
            } else if (model1 != null && model1.getProtocolName() != null) {
                protocolView.setDatas(model1);
            } else {
                protocolView.setVisibility(View.GONE);
            }
        } else {
            protocolView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoanPlans(List<LoanPlan> data) {
        //循环遍历list,找到所选借款期限的手续费,总利息
        for (LoanPlan plan : data) {
            // Rate, fee and repayment are shown only for the plan whose term matches the chosen
            // term. If none matches, the texts stay unchanged. If several match, the last one is
            // shown.
            if (TextUtils.equals(plan.getTermNum(), amountAttri.getLoanDatelimit())) {
                rateText.setText(plan.displayRate());
                feeText.setText(plan.displayTotleFee());
                repayText.setText(plan.displayTotleRepay());
            }
        }
    }

    @Override
    public void hideProgress3() {
        // The success page gets the same DATA and OBJ extras it needs to work out the amount to
        // display.
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", amountAttri);
        bundle.putSerializable("OBJ", loanOrder);
        openActivityWithExtrasAndFinish(DALoanSuccessActivity.class, bundle);
        EventBus.getDefault().post(new CodedValue<>(1130));
    }

    @Override
    public void showMessage3(String message) {
        // The message is a decimal rate string shown as a percentage. For example, "0.18" times
        // 100 gives 18, which is formatted and then followed by "%".
        message = DecimalUtils.formatNumber(new BigDecimal(message).multiply(new BigDecimal(100))) + "%";
        rateAnnualText.setText(message);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // The check only applies while the protocol view is shown. With no protocols, the view
            // is hidden and submit goes ahead.
            if (protocolView.isShown() && !protocolView.isChecked()) {
                showProgressDialog("请先阅读并同意协议");
                return;
            }
            presenter.sendRequest("submit_data", EventMode.EVENT_DATA,
                    helper.buildLoanOrderRequest(amountAttri.getOrgId(), amountAttri.getProductId(),
                            orderId, amount, amountAttri.getLoanDatelimit()));
        }
    }
}
