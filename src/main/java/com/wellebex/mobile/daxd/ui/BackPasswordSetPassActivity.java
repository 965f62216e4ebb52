/*
 * Second step of password recovery: receives the address and request id from
 * BackPasswordSendSmsAcyivity and starts the resend countdown. On submit it sends "forget_pwd"
 * with the address, the new password, the id and the SMS code. A resend issues "send_sms" again
 * and replaces tattedId with the reply, so the latest id goes with the reset. On success it
 * finishes, shows a toast and posts 8195 so that the previous screen closes too. On destroy it
 * saves the countdown and writes the number into mc_config under REGISTER_PHONE.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.presenter.SmsHandler;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSEditText;
import com.wellebex.yr.universal.library.widget.HSSipEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置新密码密码
 */
public class BackPasswordSetPassActivity extends BaseActivity implements View.OnClickListener {

    private View submitButton;
    private HSEditText smsCodeInput;
    private TextView phoneTip;
    private ValidateButton validateButton;
    private String phoneNumber;
    private HSSipEditText passwordInput;
    /**
     * Starts as the TATTEDID extra. Each successful resend overwrites it, and submit sends
     * whatever value is current.
     */
    private String tattedId;

    private EncryptedPrefs configStore;
    private SmsHandler presenter;

    private boolean validateInput(String smsCode, String password) {
        int messageId = -1;
        // The length must equal the integer resource sixdigits exactly, and it is tested before
        // the password. A code of the wrong length gets the length hint even if the password is
        // also malformed.
        if (smsCode.length() != activityContext.getResources().getInteger(R.integer.sixdigits)) {
            messageId = R.string.smscode_length_hint;
        } else if (!InputUtils.isPasswordFormat(password)){
            messageId = R.string.password_format_error_hint;            //验证密码格式
        } else {
            return true;
        }
        showProgressDialog(messageId);
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.back_password_activity;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.setnewpassword);
        phoneTip.setText(activityContext.getString(R.string.already_send_sms_code, InputUtils.maskMiddle(phoneNumber)));
        submitButton.setOnClickListener(this);
        presenter = new SmsHandler(activityContext, this);
        configStore = new EncryptedPrefs(this, "mc_config");
        validateButton.setOnClickListener(this);
        // Arriving here means the previous screen has just sent a code, so the resend countdown is
        // reset and started at once.
        validateButton.resetCountdown();
        validateButton.restartCountdown();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        submitButton = findView(R.id.submitBtn);
        phoneTip = (TextView) findView(R.id.smsTip);
        validateButton = (ValidateButton) findView(R.id.validateBtn);
        smsCodeInput = (HSEditText) findView(R.id.smsCode);
        passwordInput = (HSSipEditText) findView(R.id.inputPassword);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Both extras default to an empty string, so later requests get "" rather than null when
        // an extra is absent.
        phoneNumber = extras.getString("PHONENUM", "");
        tattedId = extras.getString("TATTEDID", "");
    }


    @Override
    public <T> void deliverResult(String identifier, EventMode mode, T result) {
        if ("forget_pwd".equals(identifier)) {                  //忘记密码，设置新密码
            // finish() only schedules the close, so the toast and the event below still run in
            // this call.
            finish();
            showToast("\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f");
            // 8195 is the code BackPasswordSendSmsAcyivity waits for in handleEvent to close
            // itself.
            EventBus.getDefault().post(new CodedValue<String>(8195));
        } else if ("send_sms".equals(identifier)) {                 //获取验证码
            // Keeps the newest id from a resend for the next "forget_pwd" request.
            tattedId = (String) result;
        }
    }

    @Override
    public void showFailure(String identifier, String message) {
        if ("send_sms".equals(identifier)) {
            // Only a failed resend resets the countdown; a failed "forget_pwd" leaves the screen
            // unchanged.
            validateButton.resetCountdown();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validateBtn:
                presenter.sendRequest("send_sms", EventMode.EVENT_DATA,
                        helper.buildMobileCheckRequest(phoneNumber, Integer.valueOf(2)));
                break;
            case R.id.submitBtn:
                String smsCode = InputUtils.getViewText(smsCodeInput);
                String password = InputUtils.getViewText(passwordInput);
                if (validateInput(smsCode, password)) {
                    presenter.sendRequest("forget_pwd", EventMode.EVENT_DATA, helper.buildPasswordVerifyRequest(phoneNumber,password,tattedId, smsCode));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown state is saved, and REGISTER_PHONE goes into mc_config, which
        // BackPasswordSendSmsAcyivity removes in its own onDestroy.
        validateButton.saveCountdown();
        configStore.putValue("REGISTER_PHONE", phoneNumber);
        super.onDestroy();
    }
}
