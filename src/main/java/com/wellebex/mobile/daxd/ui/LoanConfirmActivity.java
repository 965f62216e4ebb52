/*
 * Shows a confirmation summary for a loan application passed in as a LoanIntentBean, then collects
 * a payment password and submits the loan under the tag "submit_data". The next button opens a
 * PasswordDialog, and onPasswordComplete sends the request through a BusinessResponseHandler. The
 * result comes back to deliverResult on success or showFailure on error. On success the screen
 * moves to LoanSuccessActivity. On failure it either offers a retry/forgot-password dialog or
 * shows a message dialog whose only exit closes the screen. Both the success path and that closing
 * path post a CodedValue with code 1130 on the default EventBus.
 */
package com.wellebex.mobile.daxd.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanIntentBean;
import com.wellebex.mobile.daxd.dialog.PasswordDialog;
import com.wellebex.mobile.daxd.presenter.BusinessResponseHandler;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.MessageDialog;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;

import org.greenrobot.eventbus.EventBus;

public class LoanConfirmActivity
        extends BaseActivity
        implements View.OnClickListener, HSPasswordView.OnPasswordChangedListener, MessageDialog.OnDialogClickListener {
    /**
     * Created lazily on first use and then reused; after each password it is hidden rather than
     * dismissed, so later opens show the same instance.
     */
    private PasswordDialog payDialog = null;
    /**
     * Rebuilt on every wrong-password failure in showFailure.
     */
    private MessageDialog retryDialog = null;
    /**
     * Set only for the three error codes that end the flow; onDialogClick and onKeyDown compare
     * against it to decide whether to close the screen.
     */
    private MessageDialog finishDialog = null;
    private TextView tvTotalFee;
    private TextView tvTotalRepay;
    private TextView tvLoanAmount;
    private TextView tvProductName;
    private TextView tvRepayWay;
    private TextView tvTermNum;
    private TextView tvRate;
    private TextView tvCardName;
    private ImageView ivBankLogo;
    private TextView tvCardLabel;
    private BusinessResponseHandler presenter;
    /**
     * Read from the "DATA" extra. bindData and onPasswordComplete dereference it and its plan and
     * return-way objects without null checks, so the launching screen must supply all of them.
     */
    private LoanIntentBean loanIntent = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_confirm;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.text_confirm);
        presenter = new BusinessResponseHandler(this, this);

        // bindData needs both the views found in initViews2 and loanIntent from
        // handleIntentExtras, so both must already be set when this runs.
        bindData();
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        //贷款额度
        tvLoanAmount.setText(DecimalUtils.formatNumber((Object) loanIntent.getLoanAmount()));
        // The fee and repayment totals get a ¥ prefix here, while the loan amount is shown bare;
        // its ¥ is added only in the password dialog hint.
        tvTotalFee.setText("¥" + DecimalUtils.formatNumber(loanIntent.getLoanPlan().getTotalFee()));
        tvTotalRepay.setText("¥" + DecimalUtils.formatNumber(loanIntent.getLoanPlan().getTotalRepay()));
        tvProductName.setText(loanIntent.getProductName());
        tvRepayWay.setText(loanIntent.getReturnWay().getRepaymentTypesCn());
        tvTermNum.setText(loanIntent.getLoanPlan().getTermNum() + "个月");
        tvRate.setText(loanIntent.getLoanPlan().displayRate());
        // Loan type 0 shows the league name under the loan-account label and hides the bank logo.
        // Any other type shows the main repayment card and loads its bank logo with Glide.
        if (loanIntent.getLoanType() == 0) {
            //名字
            tvCardName.setText(loanIntent.getLeagueName());
            tvCardLabel.setText(R.string.text_loan_account);
            ivBankLogo.setVisibility(View.GONE);
        } else {
            tvCardLabel.setText(R.string.text_repay_card);
            //名字
            tvCardName.setText(loanIntent.displayMainCard());
            //LOGO
            Glide.with(activityContext).load(loanIntent.getBankLogo()).into(ivBankLogo);

        }
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        tvTotalFee = (TextView) findView(R.id.tv_total_fee);
        tvTotalRepay = (TextView) findView(R.id.tv_total_payment);
        tvLoanAmount = (TextView) findView(R.id.tv_amount);
        tvProductName = (TextView) findView(R.id.tv_product_name);
        tvRepayWay = (TextView) findView(R.id.tv_repay_way);
        tvTermNum = (TextView) findView(R.id.tv_termnum);
        tvRate = (TextView) findView(R.id.tv_rate);
        tvCardName = (TextView) findView(R.id.tv_card_name);
        ivBankLogo = (ImageView) findView(R.id.iv_bank_logo);
        tvCardLabel = (TextView) findView(R.id.tv_card_label);
    }


    @Override
    protected void handleIntentExtras(Bundle args) {
        loanIntent = (LoanIntentBean) args.get("DATA");
    }

    @Override
    public void onDialogClick(Object dialog, int button) {
        // finishDialog is matched by identity first. Every other dialog reaching this listener is
        // handled as the wrong-password retry dialog.
        if (finishDialog == dialog) {
            finish();
            EventBus.getDefault().post(new CodedValue<>(1130));
        } else {
            // The positive button reopens the same password dialog the next button uses. Any other
            // button dismisses the retry dialog and opens BackPaypwdNameVAcyivity.
            if (button == Dialog.BUTTON_POSITIVE) {
                if (payDialog == null) {
                    payDialog = new PasswordDialog(activityContext);
                }
                // The hint is built from the text already bound to tvLoanAmount, so the dialog
                // shows the same formatted amount as the summary.
                payDialog.setHint("¥" + tvLoanAmount.getText().toString());
                payDialog.show();
                payDialog.setPasswordChangedListener(this);
            } else {
                retryDialog.dismiss();
                openActivity(BackPaypwdNameVAcyivity.class);
            }
        }
    }

    @Override
    public <T> void deliverResult(String tag, EventMode mode, T data) {
        // Only the submit tag is handled. On success the same loanIntent is forwarded to
        // LoanSuccessActivity, this screen closes, and code 1130 is posted as on the finish-dialog
        // path.
        if (TextUtils.equals("submit_data", tag)) {
            //提交成功
            Bundle args = new Bundle();
            args.putSerializable("DATA", loanIntent);
            openActivityWithExtrasAndFinish(LoanSuccessActivity.class, args);
            EventBus.getDefault().post(new CodedValue<>(1130));
        }
    }


    @Override
    public void showFailure(String tag, String response) {
        if (TextUtils.equals(tag, "submit_data")) {
            String errorCode = JsonUtils.getStringFromJson(response, "respcode");

            // Error 9501007 offers retry or forgot-password. Codes 4003006, 4003007 and 1006005
            // show a message whose button closes the screen. Any other code only shows respmsg
            // through showProgressDialog.
            if (TextUtils.equals(errorCode, "9501007")) {
                retryDialog = null;
                retryDialog = new MessageDialog(null,
                        JsonUtils.getStringFromJson(response, "respmsg"), "重试", "忘记密码", this, this);
                // Not cancelable, so the user must pick one of its two buttons.
                retryDialog.setCancelable(false);

                retryDialog.show();
            } else if (TextUtils.equals(errorCode, "4003006")
                    || TextUtils.equals(errorCode, "4003007")
                    || TextUtils.equals(errorCode, "1006005")) {
                String msg = JsonUtils.getStringFromJson(response, "respmsg");
                // The empty title and empty first button text leave "确定" as the action the user
                // has; onDialogClick closes the screen for any button on this dialog.
                finishDialog = new MessageDialog("", msg, "", "确定", activityContext, this);
                finishDialog.setCancelable(false);
                finishDialog.show();
            } else {
                showProgressDialog(JsonUtils.getStringFromJson(response, "respmsg"));
            }
        }
    }

    @Override
    public void onPasswordComplete(String password) {
        //提交请求
        presenter.sendRequest("submit_data", EventMode.EVENT_NOTOAST,
                helper.buildLoanSubmitRequest(loanIntent.getOrgId(),
                        loanIntent.getProductId(),
                        loanIntent.getRevOrderId(),
                        loanIntent.getLoanAmount(),
                        loanIntent.getLoanPlan().getTermNum(),
                        loanIntent.getReturnWay().getRepaymentTypes(),
                        password,
                        loanIntent.getCreditType(),
                        loanIntent.getProductType()));
        // The entry is cleared before hiding, so the reused dialog opens empty if the server asks
        // for a retry.
        payDialog.getPasswordView().clear();
        payDialog.hide();
    }


    @Override
    public void onPasswordChanged(String password) {

    }

    @Override
    public void onClick(View v) {
        // Only btn_next is handled. It shows the password dialog exactly as the retry dialog's
        // positive button does.
        switch (v.getId()) {
            case R.id.btn_next:
                if (payDialog == null) {
                    payDialog = new PasswordDialog(activityContext);
                }
                payDialog.setHint("¥" + tvLoanAmount.getText().toString());
                payDialog.show();
                payDialog.setPasswordChangedListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // While the finish dialog is showing, Back behaves like its button: it closes the
            // screen, posts 1130 and consumes the key. Otherwise the default handling runs.
            if (finishDialog != null && finishDialog.isShowing()) {
                finish();
                EventBus.getDefault().post(new CodedValue<>(1130));
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
