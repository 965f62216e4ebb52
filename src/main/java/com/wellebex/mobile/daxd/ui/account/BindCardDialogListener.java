/*
 * Handles the bind-success dialog from BankCardBindFragment.ensureDataLoaded: button index 0 calls
 * proceedToBind, which opens the union binding screen; any other button does nothing.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

class BindCardDialogListener implements ConfirmDialog.OnButtonClickListener {
    final BankCardBindFragment owner;

    BindCardDialogListener(BankCardBindFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Object callBackParameter, int whichBtnClick) {
        if (whichBtnClick == 0) {
            owner.proceedToBind();
        }
    }
}
