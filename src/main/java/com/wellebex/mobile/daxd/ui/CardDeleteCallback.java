package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.yr.universal.library.view.dialog.OptionDialog;

/**
 * Sign-confirm handler. Only option 0 starts signing, and only when the bind response has a
 * card number.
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

    if (position == 0 && owner.activity.bindCardResponse != null && !TextUtils.isEmpty(owner.activity.bindCardResponse.getCardNo())) {

      owner.activity.handleBindResult(owner.activity.bindCardResponse, owner.activity.bindCardResponse.getCardNo());
      // Shared one-element array, so the owner sees this change after the delete call.
      deleted[0] = false;
    }
  }
}
