/*
 * Handles the SMS-code dialog on the phone-check screen. Action 1 submits the entered code
 * together with data, which is cast to String and stored as TATTEDID. A tap on a ValidateButton
 * instead requests a new code and restarts the countdown.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.dialog.SmsCodeDialog;
import com.wellebex.mobile.daxd.widget.ValidateButton;

class ModifyPhoneCheckSmsListener implements SmsCodeDialog.OnSmsActionListener {

    ModifyPhoneCheckSmsListener(ModifyPhoneCheckActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onAction(View view, int which) {
        if (which == 1) {
            if (activity.smsHelper.isCodeValid()) {
                // These keys match the extras ModifyPhoneSubmitActivity reads in
                // handleIntentExtras.
                activity.nextBundle.putString("tattedCode", activity.smsHelper.getCode());
                activity.nextBundle.putString("TATTEDID", (String) data);
                // data must be a String here, or the cast throws ClassCastException.
                activity.presenter.sendRequest("check_mobile", EventMode.EVENT_DATA,
                        activity.requestBuilder.buildVerifyMobileRequest((String) data, activity.smsHelper.getCode()));
            } else {
                // An invalid code sends nothing and only shows a message.
                activity.showProgressDialog(2131755466);
            }
        } else if (view instanceof ValidateButton) {
            // Requests with type 0, whereas the new-phone screen uses 1. Any other action from a
            // view that is not a ValidateButton does nothing.
            activity.presenter.sendRequest("send_sms", EventMode.EVENT_DATA,
                    activity.requestBuilder.buildMobileCheckRequest(activity.mobile, 0));
            activity.smsHelper.startCountdown();
        }
    }

    private final ModifyPhoneCheckActivity activity;

    private final Object data;

}
