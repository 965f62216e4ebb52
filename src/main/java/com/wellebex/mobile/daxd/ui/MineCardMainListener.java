/*
 * Click listener for one bank card in MineCardActivity. It sends a "setMainCard" request through
 * the activity's presenter, built by the activity's helper from this card's bankcard id.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.BankCard;

class MineCardMainListener implements View.OnClickListener {
        final MineCardActivity activity;
        final BankCard card;
        MineCardMainListener(MineCardActivity activity, BankCard card){
            this.activity = activity;
            this.card = card;
        }

        @Override
        public void onClick(View v) {
            activity.presenter.sendRequest("setMainCard", EventMode.EVENT_DATA, activity.helper.buildBankCardDeleteRequest(card.getBankcardId()));
        }
    }
