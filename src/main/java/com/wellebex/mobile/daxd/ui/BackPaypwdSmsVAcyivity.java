/*
 * Second step of resetting the payment password: shows the masked stored mobile and starts the
 * resend countdown. On submit it sends "backpaypwd_sms_v" with the current tattedId and the
 * entered code, but only when InputUtils.isSixDigits accepts the code. On success it opens
 * SetPayPwdActivity with TATTEDID, tattedCode and NAVIGATE_TAG "2", finishes, and posts 8194 so
 * that BackPaypwdNameVAcyivity also closes. tattedId starts from the intent extra and is replaced
 * by each resend reply.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.presenter.CommonEventHandler;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 重置支付密码--短信验证
 */
public class BackPaypwdSmsVAcyivity extends BaseActivity implements View.OnClickListener {

    private View submitButton;
    private TextView mobileHint;
    private HSEditText smsCodeInput;
    private ValidateButton resendButton;

    private String mobile;
    private String tattedId;
    /**
     * Set on every submit press, even when the code then fails the six-digit check, so
     * deliverResult forwards the value from the last press.
     */
    private String smsCode;

    private CommonEventHandler presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.back_paypwd_sms_v_activity;
    }

    @Override
    protected void initViews() {
        presenter = new CommonEventHandler(activityContext, this);
        titleView.setText(R.string.backpaypwd_name_v);
        submitButton.setOnClickListener(this);
        // The countdown is keyed by this class name string and then restarted, because the
        // previous screen has just sent a code.
        resendButton.startCountdown("BackPaypwdSmsVAcyivity");
        resendButton.restartCountdown();
        resendButton.setOnClickListener(this);
        mobile = userInfoPrefs.getString("mobile");
        mobileHint.setText(InputUtils.maskMiddle(mobile));
    }

    @Override
    protected void initViews2() {
        submitButton = findView(R.id.submitBtn);
        mobileHint = (TextView) findView(R.id.mobileTip);
        smsCodeInput = (HSEditText) findView(R.id.smsCode);
        resendButton = (ValidateButton) findView(R.id.validateBtn);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // There is no default here, so a missing extra leaves tattedId null until a resend reply
        // arrives.
        tattedId = extras.getString("TATTEDID");
    }

    @Override
    public <T> void deliverResult(String type, EventMode mode, T result) {
        if ("send_sms".equals(type)) {
            tattedId = (String) result;
        } else if ("backpaypwd_sms_v".equals(type)) {
            Bundle bundle = new Bundle();
            // Sends the id currently held, which may come from a resend rather than from the
            // intent.
            bundle.putString("TATTEDID", tattedId);
            bundle.putString("tattedCode", smsCode);
            bundle.putString("NAVIGATE_TAG", "2");
            openActivityWithExtrasAndFinish(SetPayPwdActivity.class, bundle);
            // Posted after the next screen is opened; BackPaypwdNameVAcyivity closes on this code.
            EventBus.getDefault().post(new CodedValue<String>(8194));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                smsCode = InputUtils.getViewText(smsCodeInput);
                // A code that fails the check sends nothing and shows no message.
                if (InputUtils.isSixDigits(InputUtils.getViewText(smsCodeInput))) {
                    presenter.sendRequest("backpaypwd_sms_v", EventMode.EVENT_DATA,
                            helper.buildVerifyMobileRequest(tattedId, smsCode));
                }
                break;
            case R.id.validateBtn:
                // Resends to the stored mobile as BackPaypwdNameVAcyivity's first send does; the
                // reply's new tattedId arrives in deliverResult.
                presenter.sendRequest("send_sms", EventMode.EVENT_DATA,
                        helper.buildMobileCheckRequest(mobile, Integer.valueOf(0)));
                break;
        }
    }

}
