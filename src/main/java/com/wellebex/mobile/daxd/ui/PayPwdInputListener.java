/*
 * Runs the two-entry pay password flow on SetPayPwdActivity. The first complete entry is stored in
 * inputPwd and the view is cleared for confirmation. A matching second entry sends one of three
 * requests chosen by navigateTag, and a mismatch resets the flow to the first entry.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;

class PayPwdInputListener implements HSPasswordView.OnPasswordListener {
    final SetPayPwdActivity activity;

    PayPwdInputListener(SetPayPwdActivity setPayPwdActivity) {
        this.activity = setPayPwdActivity;
    }

    @Override
    public void onPasswordComplete(String text) {
        // An empty inputPwd marks the current input as the first entry; otherwise the input is
        // compared with the stored first entry.
        if (TextUtils.isEmpty(this.activity.inputPwd)) {
            this.activity.inputPwd = text;
            this.activity.tipView.setText(R.string.aggin_set_trade_pwd);
            this.activity.passwordView.clearPassword();
        } else if (TextUtils.equals(this.activity.inputPwd, text)) {
            // An empty navigateTag sends set_paypassword. A tag of "1" sends modify_paypassword
            // with the old payPass, and any other tag sends back_paypassword with tattedId and
            // tattedCode.
            if (TextUtils.isEmpty(this.activity.navigateTag)) {
                this.activity.presenter.sendRequest("set_paypassword", EventMode.EVENT_DATA, this.activity.helper.buildBankBindCodeRequest(text));
            } else if ("1".equals(this.activity.navigateTag)) {
                this.activity.presenter.sendRequest("modify_paypassword", EventMode.EVENT_DATA, this.activity.helper.buildPasswordVerifyCodeRequest(this.activity.payPass, text));
            } else {
                this.activity.presenter.sendRequest("back_paypassword", EventMode.EVENT_DATA, this.activity.helper.buildPasswordResetRequest(text, this.activity.tattedId, this.activity.tattedCode));
            }
        } else {
            this.activity.showProgressDialog("\u4e24\u6b21\u4ea4\u6613\u5bc6\u7801\u4e0d\u4e00\u81f4");
            // Clearing inputPwd makes the next complete input count as a first entry again.
            this.activity.inputPwd = "";
            this.activity.tipView.setText(R.string.trade_pwd);
            this.activity.passwordView.clearPassword();
        }
    }

    @Override
    public void onPasswordChanged(String password) {
    }
}
