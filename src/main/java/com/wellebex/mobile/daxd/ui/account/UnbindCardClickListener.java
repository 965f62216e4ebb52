/*
 * Click handler for a row's unbind button. It opens a NORMAL CommonDialog, fills it from a fixed
 * int array, and passes the chosen button to PayPwdChoiceListener, which reads this listener's
 * owner and card.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;

import com.wellebex.mobile.daxd.bean.modle.BankCard;
import com.wellebex.mobile.daxd.dialog.CommonDialog;

class UnbindCardClickListener implements View.OnClickListener {

    final BankCardListFragment owner;
    final BankCard card;

    UnbindCardClickListener(BankCardListFragment owner, BankCard card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        CommonDialog dialog = new CommonDialog(owner.context, CommonDialog.DialogType.NORMAL).show();
        int[] content = new int[]{2131624088
                , 2131755219
                , 2131755484};
        dialog.setContent(content);
        dialog.setSelectListener(new PayPwdChoiceListener(this));
    }
}
