/*
 * Reload button handler for the web screen: with no network it shows a fixed message and stops,
 * and otherwise it reloads the page and hides the title bar.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.yr.universal.library.netstatus.NetStateModels;

class WebReloadClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebReloadClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onClick(View v) {
        if (!NetStateModels.isNetworkConnected(this.activity.getBaseContext())) {
            this.activity.showProgressDialog("\u8bf7\u68c0\u67e5\u7f51\u7edc...");
            return;
        }
        this.activity.browserLayout.reload();
        this.activity.hideTitleBar();
    }
}
