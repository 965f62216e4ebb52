package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

/**
 * Re-runs MerchantListActivity's league query on click in EVENT_DATA_TARGET mode, the same mode
 * LocationSelectListener uses after a city change.
 */
class MerchantListRefreshClickListener implements View.OnClickListener {
    final MerchantListActivity activity;

    MerchantListRefreshClickListener(MerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.queryLeagues(EventMode.EVENT_DATA_TARGET);
    }
}
