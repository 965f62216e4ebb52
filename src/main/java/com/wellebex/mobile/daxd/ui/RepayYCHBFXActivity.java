/*
 * Handles a repayment where the fee and any overdue amount are paid in full on top of a principal
 * amount the user types. On start it asks for the current payment figures under tag ychbfx_data;
 * the reply sets currentPayment and fills the fee, overdue and hint texts, and the submit button
 * does nothing until then. A tap passes the total, the typed amount, the mode YCHBFX, the fee plus
 * overdue sum and the minimum repay amount to checkRepayAmount. showContent adds fee and overdue
 * to the typed amount, keeps the formatted sum in repayAmount and opens the password dialog; that
 * sum is then sent as submit_data and passed to PaymentSmsVActivity.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.callback.ContentView;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.CurrentPayment;
import com.wellebex.mobile.daxd.bean.modle.Payment;
import com.wellebex.mobile.daxd.dialog.PasswordDialog;
import com.wellebex.mobile.daxd.presenter.RepayAmountPresenter;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.util.KeyboardHelper;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.math.BigDecimal;

public class RepayYCHBFXActivity extends BaseActivity implements View.OnClickListener,ContentView,
        HSPasswordView.PasswordListener,ConfirmDialog.OnDialogResultListener {

    private RepayAmountPresenter repayPresenter = null;
    private PasswordDialog passwordDialogHelper = null;
    private ConfirmDialog passwordDialog = null;
    private HSButton submitButton;
    private HSEditText amountEdit;
    private TextView hintText;
    private TextView feeText;
    private TextView overdueText;
    private LinearLayout overdueLayout;
    private Payment payment=null;
    private CurrentPayment currentPayment=null;
    private boolean loanStatus;//放款状态
    /**
     * Formatted amount to pay, set only in showContent; the password hint, the submit request and
     * the REPAYMENTAMOUNT extra all read it.
     */
    private String repayAmount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repayment_fee;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.repayment);
        submitButton.setOnClickListener(this);
        repayPresenter=new RepayAmountPresenter(this,this);
        // payment comes only from the DATA extra; its receipt id selects the loan record to fetch.
        repayPresenter.sendRequest("ychbfx_data",EventMode.EVENT_PROGRESS,helper.buildLoanRecordRequest(payment.getReceiptId()));
    }

    private void refreshDisplay() {
        // The overdue row and the longer hint appear only when the overdue amount is above zero;
        // compareTo is used so that 0 and 0.00 count as equal.
        if (currentPayment.getOverdueAmount().compareTo(new BigDecimal(0))>0){
            overdueLayout.setVisibility(View.VISIBLE);
            overdueText.setText("¥"+DecimalUtils.formatNumber(currentPayment.getOverdueAmount()));
            hintText.setText("还款金额=还款本金+应还费息+应还罚金" +
                    " \n费息与罚金必须一次性还清");
        }else{
            hintText.setText("还款金额=还款本金+应还费息\n费息必须一次性还清");
        }
        feeText.setText("¥"+DecimalUtils.formatNumber(currentPayment.getFeeAmout()));
        // The hint on the amount field shows the principal due, which is the part the user types.
        amountEdit.setQueryHint("应还本金¥"+DecimalUtils.formatNumber(currentPayment.getPrincipalAmount()));
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        submitButton = findView(R.id.btn_submit);
        amountEdit=findView(R.id.amount_edit);
        feeText=findView(R.id.amount_text);
        overdueText=findView(R.id.overdue_text);
        hintText=findView(R.id.hint_text);
        overdueLayout=findView(R.id.overdue_layout);

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        payment=(Payment)extras.get("DATA");

    }

    @Override
    protected void handleEvent(CodedValue value) {
        // Events arrive because isEventBusEnabled returns true; only code 1120 is acted on.
        if (value.getCode() == 1120) {
            finish();
        }
    }

    @Override
    public void onDialogResult(Object param, int result) {
        // Retry from the failure dialog shows the password dialog again with the repayAmount from
        // the last showContent; the other button dismisses it and opens BackPaypwdNameVAcyivity.
        if (result == DialogInterface.BUTTON_POSITIVE) {
            if (passwordDialogHelper == null) {
                passwordDialogHelper = new PasswordDialog(activityContext);
            }
            passwordDialogHelper.setHint("¥"+ repayAmount);
            passwordDialogHelper.show();
            passwordDialogHelper.setPasswordChangedListener(this);
        } else {
            passwordDialog.dismiss();
            openActivity(BackPaypwdNameVAcyivity.class);
        }
    }

    @Override
    public <T> void deliverResult(String tag, EventMode arg1, T data) {
        if (TextUtils.equals(tag,"event_data")){
            loanStatus= JsonUtils.getBoolean(data.toString(),"loanStatus");
        }else if (TextUtils.equals(tag,"submit_data")) {
            String repayApplyId = JsonUtils.getStringField(data, "repayApplyId");
            Bundle bundle = new Bundle();
            bundle.putString("REPAYAPPLYID", repayApplyId);
            bundle.putString("CARDNO", payment.getRepaymentCardNo());
            // The amount passed on is the full sum including fee and overdue, not just the typed
            // principal.
            bundle.putString("REPAYMENTAMOUNT",repayAmount);
            bundle.putString("MOBILE", payment.getBankMobile());
            openActivityWithExtras(PaymentSmsVActivity.class, bundle);
            passwordDialogHelper.hide();
        }else if (TextUtils.equals(tag,"ychbfx_data")){
            currentPayment=(CurrentPayment) data;
            refreshDisplay();
        }
    }

    @Override
    public void showFailure(String tag, String msg) {
        if (TextUtils.equals(tag, "submit_data")) {
            // A failed submit with response code 9501007 gets a retry dialog that cannot be
            // cancelled; other submit failures show respmsg, and other tags are ignored.
            if (TextUtils.equals(JsonUtils.getStringFromJson(msg, "respcode"), "9501007")) {
                passwordDialog = null;
                passwordDialog = new ConfirmDialog(null, JsonUtils.getStringFromJson(msg, "respmsg"), "重试", "忘记密码", this, this);
                passwordDialog.setCancelable(false);
                passwordDialog.show();
            } else {
                showProgressDialog(JsonUtils.getStringFromJson(msg, "respmsg"));
            }
        }
    }

    @Override
    public void onPasswordInput(String password) {
        repayPresenter.sendRequest("submit_data", EventMode.EVENT_NOTOAST,
                helper.buildRepaymentRequest(payment.getReceiptId(), password,"0",new BigDecimal(repayAmount)));

        // Clearing before hiding leaves empty password boxes for a retry.
        passwordDialogHelper.getPasswordView().clear();
        passwordDialogHelper.hide();
        KeyboardHelper.getInstance(this).hideKeyboard(amountEdit);
    }

    @Override
    public void onPasswordChanged(String password) {
    }

    @Override
    public void showEmptyMessage(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (currentPayment == null) {
                    break;
                }
                String inputAmount=amountEdit.getNoneText();
                // The fee passed to the check is fee plus overdue. Example: fee 30.00 and overdue
                // 20.00 give 50.00.
                BigDecimal fee=currentPayment.getFeeAmout().add(currentPayment.getOverdueAmount());//费息和
                repayPresenter.checkRepayAmount(currentPayment.getTotalAmount().toString(),inputAmount,
                        "YCHBFX",fee.toString(),currentPayment.getMinRepayAmount().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showContent() {
        // An empty amount field counts as 0, so the sum is then just fee plus overdue. Example:
        // typed 1000, fee 30.00 and overdue 20.00 give repayAmount from 1050.00.
        BigDecimal input=new BigDecimal(0);
        if (!TextUtils.isEmpty(amountEdit.getNoneText())){
            input=new BigDecimal(amountEdit.getNoneText());
        }
        repayAmount=DecimalUtils.formatNumber(input.add(currentPayment.getFeeAmout()).add(currentPayment.getOverdueAmount()));
        // Created on first use and reused by onDialogResult.
        if (passwordDialogHelper == null) {
            passwordDialogHelper = new PasswordDialog(activityContext);
        }
        passwordDialogHelper.setHint("¥"+ repayAmount);
        passwordDialogHelper.show();
        passwordDialogHelper.setPasswordChangedListener(this);
    }
}
