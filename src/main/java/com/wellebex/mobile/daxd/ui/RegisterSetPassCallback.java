/*
 * Button listener for the dialog on the register set-password screen. It always posts CodedValue
 * events 8196 and 8201, opens BnPrefectInfoActivity only for index 1, and then finishes the
 * screen.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.yr.universal.library.d.CodedValue;

import org.greenrobot.eventbus.EventBus;

class RegisterSetPassCallback implements CommonDialog.OnDialogButtonListener {
    final RegisterSetPassActivity activity;

    RegisterSetPassCallback(RegisterSetPassActivity registerSetPassActivity) {
        this.activity = registerSetPassActivity;
    }

    @Override
    public void onSelect(int index) {
        // Both events are posted before any navigation, whichever button index was chosen.
        EventBus.getDefault().post(new CodedValue<>(8196));
        EventBus.getDefault().post(new CodedValue<>(8201));
        if (index == 1) {
            this.activity.openActivity(BnPrefectInfoActivity.class);
        }
        this.activity.finish();
    }
}
