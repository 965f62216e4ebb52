package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

/**
 * Confirm-dialog callback that starts signing the card of the bind response.
 */
class MineCardCallback implements ConfirmDialog.OnItemSelectListener {
    final BindCardMessageHandler owner;
    final boolean[] handled;

    MineCardCallback(BindCardMessageHandler owner, boolean[] handled) {
        this.owner = owner;
        this.handled = handled;
    }

    @Override
    public void onRetry(Object param, int type) {
        // Acts only for type 0, and only when the bind response has a non-empty card number.
        if (type == 0 && owner.activity.bindCardResponse != null && !TextUtils.isEmpty(owner.activity.bindCardResponse.getCardNo())) {
            MineCardActivity activity = owner.activity;
            activity.handleBindResult(activity.bindCardResponse, owner.activity.bindCardResponse.getCardNo());
            // handled is a one-element array shared with the caller, so the reset is visible
            // outside this callback.
            handled[0] = false;
        }
    }
}
