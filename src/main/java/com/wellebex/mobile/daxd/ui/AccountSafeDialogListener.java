/*
 * Dialog button handler for the account safety screen: button index 0 closes that screen and then
 * opens the login screen, and any other index is ignored.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.yr.universal.library.view.dialog.BaseDialog;

class AccountSafeDialogListener implements BaseDialog.OnDialogButtonListener {
    final AccountSafeActivity activity;

    AccountSafeDialogListener(AccountSafeActivity accountSafeActivity) {
        this.activity = accountSafeActivity;
    }

    @Override
    public void onDialogClick(Object sender, int index) {
        if (index == 0) {
            this.activity.finish();
            this.activity.openActivity(LoginActivity.class);
        }
    }
}
