/*
 * Click handler for a row's set-main button. It sends a "setMainCard" request with the card's id
 * through the owning fragment's presenter, and success of that request reloads the list.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.BankCard;

class SetMainCardClickListener implements View.OnClickListener {

    final BankCardListFragment owner;
    final BankCard card;

    SetMainCardClickListener(BankCardListFragment owner, BankCard bankCard) {
        this.owner = owner;
        this.card = bankCard;
    }

    @Override
    public void onClick(View v) {
        BankCardListFragment owner = this.owner;
        owner.presenter.sendRequest("setMainCard",
                EventMode.EVENT_DATA, owner.helper.buildBankCardDeleteRequest(card.getBankcardId()));
    }
}
