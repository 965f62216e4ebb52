/*
 * First step of changing the phone number: confirming the current number by SMS. The stored mobile
 * is shown masked, and "Next" requests an SMS for it through CommonEventHandler. When the request
 * succeeds, SmsCodeDialog shows the masked number, starts its countdown and hands the result to
 * ModifyPhoneCheckSmsListener. A "check_mobile" success opens ModifyPhoneSubmitActivity with
 * nextBundle. Event code 8199 replaces the number, and a failed send resets the dialog's
 * countdown.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.dialog.SmsCodeDialog;
import com.wellebex.mobile.daxd.presenter.CommonEventHandler;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.d.CodedValue;

/**
 * 修改原手机号
 */
public class ModifyPhoneCheckActivity extends BaseActivity implements View.OnClickListener {

    private TextView phoneText;
    private View nextButton;

    /**
     * Extras handed to ModifyPhoneSubmitActivity when "check_mobile" succeeds.
     */
    Bundle nextBundle = new Bundle();

    /**
     * Read from userInfoPrefs when the screen starts, and replaced by event code 8199. The SMS
     * request and the dialog title both use this value.
     */
    String mobile;
    SmsCodeDialog smsHelper;

    CommonEventHandler presenter;

    // -----------------------------------------------------------------
    // override
    // -----------------------------------------------------------------

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_phone_check;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.MINE0029);

        nextButton.setOnClickListener(this);

        mobile = userInfoPrefs.getString("mobile");
        phoneText.setText(InputUtils.maskMiddle(mobile));
        presenter = new CommonEventHandler(activityContext, this);

        // One dialog is made per screen and reused each time an SMS is sent.
        smsHelper = new SmsCodeDialog(activityContext);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {

        nextButton = findView(R.id.btn_next);
        phoneText = findView(R.id.text_phone_number);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected void handleEvent(CodedValue event) {

        // The event value is taken to be the new number as a String, and the masked display is
        // updated to match.
        if (event.getCode() == 8199) {
            mobile = (String) event.getValue();
            phoneText.setText(InputUtils.maskMiddle(mobile));
        }
    }

    @Override
    public <T> void deliverResult(String action, EventMode eventMode, T value) {

        // Once the SMS is sent, the dialog shows the masked number, starts its countdown and hands
        // the result value to ModifyPhoneCheckSmsListener.
        if ("send_sms".equals(action)) {
            smsHelper.setTitle(InputUtils.maskMiddle(mobile));
            // The listener receives both this activity and the send result, so it can go on to the
            // mobile check.
            smsHelper.setListener(new ModifyPhoneCheckSmsListener(this, value));
            smsHelper.startCountdown();
            smsHelper.show();
        } else if ("check_mobile".equals(action)) {
            openActivityWithExtras(ModifyPhoneSubmitActivity.class, nextBundle);
        }
    }

    @Override
    public void showFailure(String action, String desc) {
        if ("send_sms".equals(action)) {
            // A failed send resets the countdown so the user can ask for a new code.
            smsHelper.resetCountdown();
        }
    }

    // -----------------------------------------------------------------
    // callbacks
    // -----------------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The second argument, 0, is passed as given to buildMobileCheckRequest together
                // with the current mobile number.
                presenter.sendRequest("send_sms", EventMode.EVENT_DATA, helper.buildMobileCheckRequest(mobile, 0));
                break;
        }
    }
}
