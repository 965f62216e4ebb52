/*
 * Passes a finished password from CheckPayPwdActivity's password view into a check_paypass
 * request, storing the text on the activity first so deliverResult can forward it.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;

class PasswordInputListener implements HSPasswordView.OnPasswordChangedListener {
    final CheckPayPwdActivity activity;

    PasswordInputListener(CheckPayPwdActivity checkPayPwdActivity) {
        this.activity = checkPayPwdActivity;
    }

    @Override
    public void onInputFinish(String text) {
        activity.inputPassword = text;
        activity.payPwdPresenter.sendRequest("check_paypass", EventMode.EVENT_DATA,
                activity.helper.buildTransPasswordRequest(text));
    }

    @Override
    public void onTextChanged(String text) {}
}
