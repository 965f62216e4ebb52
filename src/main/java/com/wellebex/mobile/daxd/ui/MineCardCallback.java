package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

/**
 * Confirm-dialog callback that unbinds the selected card.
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
        // Acts only for type 0, and only when a card is selected and its number is non-empty.
        if (type == 0 && owner.activity.selectedCard != null && !TextUtils.isEmpty(owner.activity.selectedCard.getCardNo())) {
            MineCardActivity activity = owner.activity;
            activity.unbindCard(activity.selectedCard, owner.activity.selectedCard.getCardNo());
            // handled is a one-element array shared with the caller, so the reset is visible
            // outside this callback.
            handled[0] = false;
        }
    }
}
