/*
 * Confirms a repayment with an SMS code. On start it sends "send_sms" for the repayment
 * application, and the response supplies the tattedId, marks the code as sent and starts the
 * countdown. Submit passes the typed code and the sent flag to the VerifyCodeHandler. showContent,
 * the ContentView callback, then sends "submit_data" with the code and tattedId. Success opens
 * PaymentSuccessActivity and posts event 1120 so the repayment list and detail screens close,
 * while failures appear in dialogs chosen by the server's respcode.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.ContentView;
import com.wellebex.mobile.daxd.presenter.VerifyCodeHandler;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.g.StringUtils;
import com.wellebex.yr.universal.library.view.dialog.CommonDialog;
import com.wellebex.yr.universal.library.widget.HSButton;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 还款短信验证页面
 */

public class PaymentSmsVActivity extends BaseActivity implements View.OnClickListener, ContentView,
        CommonDialog.OnResultListener {

    private String repayApplyId;

    private String cardNo;

    private String repayAmount;            // 还款金额

    private HSButton submitButton = null;            // 提交按钮

    private EditText codeEdit = null;            // 短信验证码输入框

    private ValidateButton smsButton;

    private String mobile;

    private TextView maskedMobileText = null;

    private VerifyCodeHandler presenter = null;

    /**
     * smsSent stays false until a "send_sms" response arrives and is passed to verifyCode as
     * "true" or "false".
     */
    private boolean smsSent = false;

    /**
     * Only the "already handled" failure dialog is stored here, so onDialogResult can recognise
     * it; the field is null until then.
     */
    private CommonDialog dialog = null;

    /**
     * tattedId comes from the latest "send_sms" response, is null before one arrives, and is sent
     * with the confirmation.
     */
    private String tattedId;

    @Override
    protected int getLayoutResId() {
        return 2131492966;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews() {
        titleView.setText(2131755465);
        // submitButton is looked up in initViews2, so initViews2 must run first.
        submitButton.setOnClickListener(this);
        codeEdit = (EditText) findView(R.id.edit_code);
        maskedMobileText = (TextView) findView(R.id.text_mobile);
        smsButton = (ValidateButton) findView(R.id.button_sms);
        smsButton.restoreCountdown(false, PaymentSmsVActivity.class.getName());
        maskedMobileText.setText(StringUtils.replaceRange(mobile, " **** ", 3, 7));
        presenter = new VerifyCodeHandler(this, this);

        // The code is requested as soon as the screen opens, without a tap.
        presenter.sendRequest("send_sms", EventMode.EVENT_PROGRESS, requestBuilder.buildRepayDetailRequest(repayApplyId));
    }

    @Override
    protected void initViews2() {
        submitButton = (HSButton) findView(R.id.button_submit);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        repayApplyId = extras.getString("REPAYAPPLYID");
        cardNo = extras.getString("CARDNO");
        repayAmount = extras.getString("REPAYMENTAMOUNT");
        mobile = extras.getString("MOBILE");
    }

    @Override
    public void onDialogResult(Object dialog, int which) {
        // This is an identity comparison: only the stored "already handled" dialog posts 1120, and
        // closing any other dialog finishes this screen.
        if ((CommonDialog) dialog == this.dialog) {
            EventBus.getDefault().post(new CodedValue<>(1120));
        } else {
            finish();
        }
    }

    @Override
    public <T> void deliverResult(String s, EventMode eventMode, T t) {
        if (TextUtils.equals(s, "send_sms")) {
            tattedId = JsonUtils.getStringField(t, "tattedId");
            smsSent = true;
            // The countdown restarts only once the server answers, not on the tap.
            smsButton.restartCountdown();
        } else if (TextUtils.equals(s, "submit_data")) {
            Bundle bundle = new Bundle();
            // The card number and amount are taken unchanged from this screen's extras.
            bundle.putSerializable("CARDNO", cardNo);
            bundle.putSerializable("REPAYMENTAMOUNT", repayAmount);
            openActivityWithExtrasAndFinish(PaymentSuccessActivity.class, bundle);
            // PaymentListActivity and PaymentDetailActivity finish when they receive 1120.
            EventBus.getDefault().post(new CodedValue<>(1120));
        }
    }

    @Override
    public void showFailure(String s, String s1) {
        // Only confirmation failures show a dialog; a failed "send_sms" gets no handling here.
        if (TextUtils.equals(s, "submit_data")) {
            // s1 is parsed as JSON for "respcode", and codes not matched below show the server's
            // "respmsg".
            String respCode = JsonUtils.getStringFromJson(s1, "respcode");
            CommonDialog resultDialog;
            // only the "already handled" dialog is kept so its result can be told apart
            if (TextUtils.equals(respCode, "4002015")) {
                dialog = new CommonDialog("", "还款申请已处理", "", "确定", activityContext, this);
                resultDialog = dialog;
            } else if (TextUtils.equals(respCode, "4002043")) {
                resultDialog = new CommonDialog("", "验证未通过，请重新还款", "", "确定", activityContext, this);
            } else {
                String respMsg = JsonUtils.getStringFromJson(s1, "respmsg");
                resultDialog = new CommonDialog("", respMsg, "", "确定", activityContext, this);
            }
            resultDialog.show();
        }
    }

    @Override
    public void showEmptyMessage(String s) {
        showProgressDialog(s);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                // Passes a two-element array of the typed code and the flag, for example
                // {"123456", "true"}.
                presenter.verifyCode(new String[]{codeEdit.getText().toString(), String.valueOf(smsSent)});
                break;
            case R.id.button_sms:
                presenter.sendRequest("send_sms", EventMode.EVENT_PROGRESS, requestBuilder.buildRepayDetailRequest(repayApplyId));
                break;

        }

    }

    @Override
    public void showContent() {

        // Confirms with the code currently in the field and the tattedId from the last "send_sms"
        // response, which is null if no response has come.
        presenter.sendRequest("submit_data", EventMode.EVENT_NOTOAST,
                requestBuilder.buildRepayConfirmRequest(repayApplyId, codeEdit.getText().toString(), tattedId));

    }

}
