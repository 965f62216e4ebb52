package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

/**
 * On click, MainActivity's presenter sends a query_protocol request for protocol code "1" in
 * EVENT_PROGRESS mode, unlike the bind screens, which use EVENT_DATA.
 */
class MainProtocolClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainProtocolClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mainPresenter.sendRequest("query_protocol", EventMode.EVENT_PROGRESS, this.activity.helper.buildProtocolRequest("1"));
    }
}
