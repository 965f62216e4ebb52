/*
 * Forwards a click to the owning ProductsActivity, asking it to request loan information in
 * EVENT_DATA_TARGET mode; the clicked view is ignored.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

class ProductTargetClickListener implements View.OnClickListener {

    final ProductsActivity activity;

    ProductTargetClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestLoanInfo(EventMode.EVENT_DATA_TARGET);
    }
}
