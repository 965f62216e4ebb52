/*
 * Handles the second step of a phone-number change. The user enters a new number, requests an SMS
 * code to it, and submits that code. The change request also carries the tattedId and tattedCode
 * received as extras and the token returned for the SMS request. The submit button stays disabled
 * until an SMS request has been started, and a failed non-binding request disables it again. A
 * successful binding stores the number in both preference stores, posts event 8199 with the number
 * and closes the screen.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.presenter.CommonEventHandler;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSEditText;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneSubmitActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return 2131492952;
    }

    @Override
    protected void initViews() {
        // Uses submitButton and smsButton, which initViews2 looks up, so initViews2 must run
        // first.
        titleView.setText(2131755097);
        submitButton.setText(2131755174);
        submitButton.setOnClickListener(this);
        smsButton.restoreCountdown(false, "bund_newphone");
        // Submitting stays off until the SMS button has been tapped with a valid number.
        submitButton.setEnabled(false);
        smsButton.setOnClickListener(this);
        presenter = new CommonEventHandler(activityContext, this);
        phoneEdit.addTextChangedListener(new ModifyPhoneTextWatcher(this));
    }

    @Override
    protected void initViews2() {
        submitButton = (HSButton) findView(R.id.button_submit);
        smsButton = (ValidateButton) findView(R.id.button_sms);
        phoneEdit = (HSEditText) findView(R.id.edit_phone);
        codeEdit = (HSEditText) findView(R.id.edit_verify_code);
    }

    HSButton submitButton;

    ValidateButton smsButton;
    /**
     * smsSent is set true when a code request starts and false when a non-binding request fails
     * while the SMS button is disabled.
     */
    boolean smsSent;

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // ModifyPhoneCheckSmsListener stores values under these same keys. Both are passed
        // unchanged to buildMobileChangeRequest.
        tattedId = extras.getString("TATTEDID");
        tattedCode = extras.getString("tattedCode");
    }

    @Override
    public <T> void deliverResult(String s, EventMode eventMode, T t) {
        // Any other result is taken to be the SMS response and is stored as the token; it must be
        // a String or the cast throws.
        if ("bund_newphone".equals(s)) {
            userInfoPrefs.put("mobile", phone);
            configPrefs.put("mobile", phone);
            // Broadcasts the new number on the default EventBus under code 8199.
            EventBus.getDefault().post(new CodedValue<>(8199, phone));
            showProgressDialog("绑定成功");
            finish();
        } else {
            token = (String) t;
        }
    }

    @Override
    public void showFailure(String eventType, String errorMessage) {
        // A failure of the binding request itself changes nothing here.
        if (!"bund_newphone".equals(eventType)) {
            // The rollback below runs only while the SMS button is disabled: it clears smsSent,
            // disables submit and resets the countdown.
            if (smsButton.isEnabled()) return;
            smsSent = false;
            submitButton.setEnabled(false);
            smsButton.resetCountdown();
        }
    }
    /**
     * phone holds the number read at the last tap, and that number is what gets saved after a
     * successful binding.
     */
    private String phone;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                phone = InputUtils.getViewText(phoneEdit);
                String code = InputUtils.getViewText(codeEdit);
                // Codes failing the six-digit check are never sent. For example, "" shows the
                // empty-code message and "12345" shows the format message.
                if (InputUtils.isSixDigits(code)) {
                    presenter.sendRequest("bund_newphone", EventMode.EVENT_DATA,
                            requestBuilder.buildMobileChangeRequest(tattedId, tattedCode, phone, token, code));
                } else {
                    showProgressDialog(code.isEmpty() ? "验证码不能为空" : "验证码格式不符");
                }
                break;
            case R.id.button_sms:
                phone = InputUtils.getViewText(phoneEdit);
                // An invalid number only shows a message, leaving the countdown, smsSent and the
                // submit button unchanged.
                if (InputUtils.isMobile(phone)) {
                    // The countdown starts and submit is enabled before the request goes out;
                    // showFailure undoes both if the request fails while the button is disabled.
                    smsSent = true;
                    smsButton.restartCountdown();
                    submitButton.setEnabled(true);
                    phone = InputUtils.getViewText(phoneEdit);
                    presenter.sendRequest("send_sms", EventMode.EVENT_DATA,
                            requestBuilder.buildMobileCheckRequest(phone, 1));
                } else {
                    showProgressDialog(2131755294);
                }
                break;
        }
    }

    private HSEditText phoneEdit;

    private HSEditText codeEdit;

    private CommonEventHandler presenter;

    private String tattedId;

    private String tattedCode;

    /**
     * token is null until deliverResult receives a non-binding result, and in that case it is
     * passed to buildMobileChangeRequest as null.
     */
    private String token;

}
