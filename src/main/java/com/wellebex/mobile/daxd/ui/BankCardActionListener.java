/*
 * Acts on the choice made in a bank card's action dialog, and only option 1 does anything. If the
 * "if_paypass" preference is set, the card id is stored on the activity and the password dialog is
 * shown. Otherwise a message is shown and SetPayPwdActivity is opened.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.dialog.PasswordDialog;

/**
 * 银行卡操作监听器
 */
class BankCardActionListener implements CommonDialog.OnDialogButtonListener {
    final BankCardClickListener parent;

    BankCardActionListener(BankCardClickListener clientRegisterActivity) {
        this.parent = clientRegisterActivity;
    }

    @Override
    public void onSelect(int which) {
        switch (which) {
            case 1: {
                if (parent.activity.userInfoPrefs.getBoolean("if_paypass")) {
                    // The card id is kept on the activity, which is also registered as the
                    // password dialog's listener.
                    parent.activity.cardNo = parent.card.getBankcardId();

                    // The password dialog is created and wired to its listener once, then reused
                    // on later selections.
                    if (parent.activity.payHelper == null) {
                        parent.activity.payHelper = new PasswordDialog(parent.activity.activityContext);
                        parent.activity.payHelper.setPasswordChangedListener(parent.activity);
                    }
                    parent.activity.payHelper.show();
                } else {
                    parent.activity.showProgressDialog("请先设置交易密码");
                    parent.activity.openActivity(SetPayPwdActivity.class);
                }
                break;
            }
        }
    }
}
