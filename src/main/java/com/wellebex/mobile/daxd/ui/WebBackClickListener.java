/*
 * Toolbar navigation click handler that sends the web screen back one page, or closes it when no
 * history remains.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.goBackOrFinish();
    }
}
