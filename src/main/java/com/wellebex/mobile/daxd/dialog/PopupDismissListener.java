/*
 * Dialog dismiss listener that forwards the event to the PasswordDialog's passwordView through
 * onDialogDismissed, and does nothing when passwordView is null.
 */
package com.wellebex.mobile.daxd.dialog;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final PasswordDialog passwordDialog;

    PopupDismissListener(PasswordDialog passwordDialog) {
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (passwordDialog.passwordView != null) {
            passwordDialog.passwordView.onDialogDismissed();
        }
    }
}
