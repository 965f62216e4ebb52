/*
 * Opens a normal action dialog for one clicked bank card. The resulting choice goes to a
 * BankCardActionListener, which reads both the activity and the card from this listener.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.modle.BankCard;
import com.wellebex.mobile.daxd.dialog.CommonDialog;

class BankCardClickListener implements View.OnClickListener {
    final MineCardActivity activity;
    final BankCard card;

    BankCardClickListener(MineCardActivity activity, BankCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        final CommonDialog dialog = new CommonDialog(activity.activityContext, CommonDialog.DialogType.NORMAL).show();
        dialog.setContent(new int[]{2131624088, 2131755219, 2131755484});
        // Passing this listener gives the action handler access to both the activity and the
        // clicked card.
        dialog.setSelectListener(new BankCardActionListener(BankCardClickListener.this));
    }
}
