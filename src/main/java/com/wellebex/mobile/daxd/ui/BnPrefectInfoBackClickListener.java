/*
 * Click listener that finishes BnPrefectInfoActivity whenever its attached view is clicked.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

class BnPrefectInfoBackClickListener implements View.OnClickListener {
    final BnPrefectInfoActivity activity;

    BnPrefectInfoBackClickListener(BnPrefectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
