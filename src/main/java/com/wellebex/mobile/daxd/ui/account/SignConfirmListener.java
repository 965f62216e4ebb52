/*
 * Handles the unsupported-bank dialog from BankCardBindFragment.onClick. Button index 0 sends the
 * same "bundBankCardApply" request as the direct path, built from the current card and phone
 * fields. The apply-then-confirm chain in deliverResult then proceeds as usual; any other button
 * does nothing.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

class SignConfirmListener implements ConfirmDialog.OnButtonClickListener {
    final BankCardBindFragment owner;

    SignConfirmListener(BankCardBindFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Object callBackParameter, int whichBtnClick) {
        if (whichBtnClick == 0) {
            owner.eventService.sendRequest("bundBankCardApply", EventMode.EVENT_DATA,
                    owner.helper.buildBankBindRequest(InputUtils.getViewText(owner.cardNoInput), InputUtils.getViewText(owner.phoneInput)));
        }
    }
}
