/*
 * Handles the pay-password dialog for BindBankCardFragment: button index 0 opens SetPayPwdActivity
 * when the fragment's navigateTag is non-empty, then resets its stepHost; other indices do
 * nothing.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.ui.SetPayPwdActivity;

class PayPwdCheckCallback implements CommonDialog.OnDialogButtonListener {
    final BindBankCardFragment fragment;

    PayPwdCheckCallback(BindBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int which) {
        if (which == 0) {
            if (!TextUtils.isEmpty(fragment.navigateTag)) {
                fragment.openActivity(SetPayPwdActivity.class);
            }
            fragment.stepHost.reset();
        }
    }
}
