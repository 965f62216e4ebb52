/*
 * Dialog button listener for the loan apply screen whose onDialogClick ignores every button; it
 * only holds the activity reference.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.yr.universal.library.view.dialog.BaseDialog;

class LoanApplyDialogListener implements BaseDialog.OnDialogButtonListener {
    final LoanApplyActivity activity;

    LoanApplyDialogListener(LoanApplyActivity loanApplyActivity) {
        this.activity = loanApplyActivity;
    }

    @Override
    public void onDialogClick(Object sender, int index) {
    }
}
