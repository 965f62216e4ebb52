/*
 * Text watcher on the new loan apply screen that recalculates amounts while the watched text is
 * non-empty. When the text becomes empty or null, it clears both the down-payment and loan amount
 * subtitles instead.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.text.SimpleTextWatcher;

class LoanApplySubTitleWatcher extends SimpleTextWatcher {
    final LoanApplyNewActivity activity;

    LoanApplySubTitleWatcher(LoanApplyNewActivity loanApplyNewActivity) {
        this.activity = loanApplyNewActivity;
    }

    @Override
    public void onChanged(CharSequence sequence) {
        if (!TextUtils.isEmpty(sequence)) {
            activity.calculateAmounts();
        } else {
            activity.downPaymentAmountItem.getmSubTitle().setText("");
            activity.loanAmountItem.getmSubTitle().setText("");
        }
    }
}
