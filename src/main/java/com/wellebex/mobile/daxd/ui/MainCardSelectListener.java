/*
 * Handles an action on a card in the list. Only when the card's main status is "1" does it show
 * loading, set mainCardSet and start the ID check through the presenter with the activity's
 * handler. BindCardMessageHandler later reads mainCardSet to show the "already signed" notice.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.bean.modle.BankCard;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.adapter.ItemActionAdapter;

class MainCardSelectListener implements ItemActionAdapter.OnItemActionListener {
    final MineCardActivity activity;

    MainCardSelectListener(MineCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardSelected(int position) {
        BankCard bankCard = (BankCard) activity.adapter.getItem(position);
        LogUtils.warn("是否主卡:" + bankCard.getMainStatus());
        // Main status is compared as a string, so only exactly "1" counts as the main card.
        if (bankCard.getMainStatus().equals("1")) {
            activity.showLoading(activity.getString(2131755134));
            activity.mainCardSet = true;
            activity.presenter.startIdCheck(activity.handler);
        }
    }
}
