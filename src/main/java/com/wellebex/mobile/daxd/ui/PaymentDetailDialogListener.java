/*
 * HSAlertDialog click listener that holds the PaymentDetailActivity passed to its constructor; its
 * callback receives the clicked object and button index.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.yr.universal.library.view.dialog.HSAlertDialog;

class PaymentDetailDialogListener implements HSAlertDialog.OnDialogClickListener {

    final PaymentDetailActivity activity;

    PaymentDetailDialogListener(PaymentDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDialogClick(Object obj, int which) {
    }
}
