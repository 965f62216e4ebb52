/*
 * Dialog button listener for the new loan apply screen whose onDialogClick ignores every button;
 * it only holds the activity reference.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.yr.universal.library.view.dialog.BaseDialog;

class LoanApplyNewDialogListener implements BaseDialog.OnDialogButtonListener {
    final LoanApplyNewActivity activity;

    LoanApplyNewDialogListener(LoanApplyNewActivity loanApplyNewActivity) {
        this.activity = loanApplyNewActivity;
    }

    @Override
    public void onDialogClick(Object sender, int index) {
    }
}
