/*
 * Whenever the owning SmsCodeDialog is dismissed, including from its own onClick, this resets its
 * countdown button.
 */
package com.wellebex.mobile.daxd.dialog;

import android.content.DialogInterface;

class SmsDismissListener implements DialogInterface.OnDismissListener {
    final SmsCodeDialog dialog;

    SmsDismissListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.resetCountdown();
    }
}
