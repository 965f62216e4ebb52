package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.view.dialog.OptionDialog;

/**
 * Delete-confirm handler. Only option 0 deletes, and only when the selected card has a card
 * number.
 */
class CardDeleteCallback implements OptionDialog.OnOptionSelectedListener {

  final BindCardMessageHandler owner;

  final boolean[] deleted;

  CardDeleteCallback(BindCardMessageHandler owner, boolean[] deleted) {

    this.owner = owner;
    this.deleted = deleted;
  }

  @Override
  public void onChoice(Object option, int position) {

    if (position == 0 && owner.activity.selectedCard != null && !TextUtils.isEmpty(owner.activity.selectedCard.getCardNo())) {

      MineCardActivity.deleteCard(owner.activity, owner.activity.selectedCard, owner.activity.selectedCard.getCardNo());
      // Shared one-element array, so the owner sees this change after the delete call.
      deleted[0] = false;
    }
  }
}
