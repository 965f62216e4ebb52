/*
 * Handles the button chosen in the unbind dialog. For choice 1 it either opens the
 * payment-password dialog for the card, or, when the if_paypass pref is false, shows a toast and
 * opens SetPayPwdActivity. Any other choice does nothing.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.ui.SetPayPwdActivity;

class PayPwdChoiceListener implements CommonDialog.OnDialogButtonListener {

    final UnbindCardClickListener holder;

    PayPwdChoiceListener(UnbindCardClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSelect(int choice) {
        if (choice == 1) {
            BankCardListFragment v = this.holder.owner;
            boolean set = v.userInfoPrefs.getBoolean("if_paypass");
            if (set) {
                // The card id is stored before the dialog shows, so a successful password check
                // unbinds this card.
                v.pendingCardNo = this.holder.card.getBankcardId();
                v.verifier.show();
            } else {
                v.showToast("请先设置交易密码");
                v.openActivity(SetPayPwdActivity.class);
            }
        }
    }
}
