/*
 * Reports a failed Volley request for the merchant list by showing the error's message in the
 * activity's progress dialog.
 */
package com.wellebex.mobile.daxd.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MerchantListErrorListener implements Response.ErrorListener {
    final MerchantListActivity activity;

    MerchantListErrorListener(MerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.showProgressDialog(volleyError.getMessage());
    }
}
