/*
 * Finishes BindCardActivity when dialog button 0 is selected; any other button leaves the activity
 * open.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.dialog.CommonDialog;

class BindCardDismissListener implements CommonDialog.OnDialogButtonListener {
    final BindCardActivity activity;

    BindCardDismissListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int which) {
        if (which == 0) {
            this.activity.finish();
        }

    }
}
