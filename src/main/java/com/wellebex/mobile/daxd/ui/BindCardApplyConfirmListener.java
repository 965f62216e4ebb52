/*
 * Confirms a bank-card bind from an action dialog in BindCardActivity: when the first action is
 * chosen, it reads the card number and phone views and sends a bundBankCardApply request built
 * from them.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.view.dialog.ActionDialog;

class BindCardApplyConfirmListener implements ActionDialog.OnActionListener {
    final BindCardActivity activity;

    BindCardApplyConfirmListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object data, int position) {
        // Any position other than 0 returns without sending anything.
        if (position == 0) {
            // Both views are read when the action fires, so the request carries their text at that
            // moment.
            this.activity.eventRequester.sendRequest("bundBankCardApply", EventMode.EVENT_DATA, this.activity.helper.buildBankBindRequest(InputUtils.getViewText(this.activity.cardNoEdit), InputUtils.getViewText(this.activity.phoneEdit)));
        }

    }
}
