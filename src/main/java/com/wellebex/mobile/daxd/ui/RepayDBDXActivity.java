/*
 * Handles a repayment of an amount the user types for the loan passed in as DATA. On start it asks
 * for the current payment figures under tag ychbfx_data, and the submit button does nothing until
 * that reply sets currentPayment. A tap passes the total, the typed amount, the mode DBDX, a fee
 * of 0 and the minimum repay amount to checkRepayAmount. showContent, the ContentView callback,
 * opens the password dialog, and an entered password sends submit_data. A successful submit opens
 * PaymentSmsVActivity, while a failure with one response code offers a retry or opens
 * BackPaypwdNameVAcyivity.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class RepayDBDXActivity extends BaseActivity implements View.OnClickListener,ContentView,
        HSPasswordView.PasswordListener,ConfirmDialog.OnDialogResultListener {

    private RepayAmountPresenter repayPresenter = null;
    private PasswordDialog passwordDialogHelper = null;
    private ConfirmDialog passwordDialog = null;
    private HSButton submitButton;
    private HSEditText amountEdit;
    private TextView amountText;
    private Payment payment=null;
    private CurrentPayment currentPayment=null;
    /**
     * Taken from the LOANSTATUS extra and overwritten by an event_data reply; true sends "0" and
     * false sends "1" in the repayment request.
     */
    private boolean loanStatus;//放款状态


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repayment;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.repayment);
        submitButton.setOnClickListener(this);
        // Reads payment, which is only set from the DATA extra in handleIntentExtras; a missing
        // extra leaves it null.
        amountText.setText("¥"+payment.getTotalAmount().toString());
        repayPresenter=new RepayAmountPresenter(this,this);
        repayPresenter.sendRequest("ychbfx_data",EventMode.EVENT_PROGRESS,helper.buildLoanRecordRequest(payment.getReceiptId()));
    }

    private void refreshDisplay() {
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
        amountText=findView(R.id.amount_text);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        payment=(Payment)extras.get("DATA");

        loanStatus=extras.getBoolean("LOANSTATUS");
    }

    @Override
    protected void handleEvent(CodedValue value) {
        // Events reach this class because isEventBusEnabled returns true; code 1120 closes the
        // screen and any other code is ignored.
        if (value.getCode() == 1120) {
            finish();
        }
    }

    @Override
    public void onDialogResult(Object param, int result) {

        // The positive button of the failure dialog reopens the password dialog with the same
        // formatted amount. The other button dismisses that dialog and opens
        // BackPaypwdNameVAcyivity.
        if (result == DialogInterface.BUTTON_POSITIVE) {
            if (passwordDialogHelper == null) {
                // The password dialog is created on first use and reused, here and in showContent.
                passwordDialogHelper = new PasswordDialog(activityContext);
            }
            passwordDialogHelper.setHint("¥"+ DecimalUtils.formatNumber((Object) amountEdit.getNoneText()));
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
            loanStatus=JsonUtils.getBoolean(data.toString(),"loanStatus");
        }else if (TextUtils.equals(tag,"submit_data")) {
            String repayApplyId = JsonUtils.getStringField(data, "repayApplyId");
            Bundle bundle = new Bundle();
            bundle.putString("REPAYAPPLYID", repayApplyId);
            bundle.putString("CARDNO", payment.getRepaymentCardNo());
            bundle.putString("REPAYMENTAMOUNT",DecimalUtils.formatNumber((Object) amountEdit.getNoneText()));
            bundle.putString("MOBILE", payment.getBankMobile());
            openActivityWithExtras(PaymentSmsVActivity.class, bundle);
            // passwordDialogHelper exists here because a submit is only sent from its password
            // callback.
            passwordDialogHelper.hide();
        }else if (TextUtils.equals(tag,"ychbfx_data")){
            currentPayment=(CurrentPayment) data;
            refreshDisplay();
        }
    }

    @Override
    public void showFailure(String tag, String msg) {
        if (TextUtils.equals(tag, "submit_data")) {
            // Only response code 9501007 gets the retry dialog; any other submit failure just
            // shows respmsg. Failures under other tags are ignored.
            if (TextUtils.equals(JsonUtils.getStringFromJson(msg, "respcode"), "9501007")) {
                passwordDialog = null;
                passwordDialog = new ConfirmDialog(null, JsonUtils.getStringFromJson(msg, "respmsg"), "重试", "忘记密码", this, this);
                // Not cancelable, so the user has to pick one of the two buttons handled in
                // onDialogResult.
                passwordDialog.setCancelable(false);
                passwordDialog.show();
            } else {
                showProgressDialog(JsonUtils.getStringFromJson(msg, "respmsg"));
            }
        }
    }

    @Override
    public void onPasswordInput(String password) {
        // The amount is parsed with new BigDecimal from the raw edit text, which throws
        // NumberFormatException if the text is not a plain number.
        repayPresenter.sendRequest("submit_data", EventMode.EVENT_NOTOAST,
                helper.buildRepaymentRequest(payment.getReceiptId(), password,loanStatus ? "0" : "1",new BigDecimal(amountEdit.getNoneText())));

        // Clearing before hiding means a retry starts with empty password boxes.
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
                // The fee argument is the fixed string "0" in this mode; the total and minimum
                // come from currentPayment, not from payment.
                repayPresenter.checkRepayAmount(currentPayment.getTotalAmount().toString(),amountEdit.getNoneText(),
                        "DBDX","0",currentPayment.getMinRepayAmount().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showContent() {
        // Starts password entry after the amount check; the hint shows the typed amount formatted
        // with a currency sign.
        if (passwordDialogHelper == null) {
            passwordDialogHelper = new PasswordDialog(activityContext);
        }
        passwordDialogHelper.setHint("¥"+ DecimalUtils.formatNumber((Object) amountEdit.getNoneText()));
        passwordDialogHelper.show();
        passwordDialogHelper.setPasswordChangedListener(this);
    }
}
