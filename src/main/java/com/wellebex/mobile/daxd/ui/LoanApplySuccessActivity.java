/*
 * Confirmation screen opened after a loan application is submitted; it only sets its layout,
 * translucent status bar and title, and reads no extras.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;

public class LoanApplySuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_da_loan_apply_success;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected void initViews() {
        titleView.setText("提交借款申请");
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }
}
