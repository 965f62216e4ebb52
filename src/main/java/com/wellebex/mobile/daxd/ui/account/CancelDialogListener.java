/*
 * Dialog button listener that only hides the face fragment's loading indicator, whichever button
 * index it receives.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FaceVerifyFragment fragment;

    CancelDialogListener(FaceVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.dismissLoading();
    }
}
