/*
 * Click handler for the help center retry view that reloads its data in EVENT_DATA_TARGET mode
 * through the activity's loadData.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

class HelpCenterRetryClickListener implements View.OnClickListener {
    final HelpCenterActivity activity;

    HelpCenterRetryClickListener(HelpCenterActivity helpCenterActivity) {
        this.activity = helpCenterActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadData(EventMode.EVENT_DATA_TARGET);
    }
}
