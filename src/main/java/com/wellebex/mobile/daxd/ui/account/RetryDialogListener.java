/*
 * Dialog button listener that restarts face detection through ensureDataLoaded, which rechecks the
 * license, for any button it is attached to.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final FaceVerifyFragment fragment;

    RetryDialogListener(FaceVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.ensureDataLoaded();
    }
}
