/*
 * Dialog button listener bound to a BindCardAndYQBActivity; its onSelect ignores the button index,
 * so no button choice changes the activity.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.dialog.CommonDialog;

class BindCardAndYQBDismissListener implements CommonDialog.OnDialogButtonListener {
    final BindCardAndYQBActivity activity;

    BindCardAndYQBDismissListener(BindCardAndYQBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int which) {
    }
}
