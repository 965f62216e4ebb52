/*
 * Unchecks the given CompoundButton when the popup it is attached to is dismissed, so the button
 * goes back to unchecked whenever that popup closes.
 */
package com.wellebex.mobile.daxd.ui;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

class CheckedDismissListener implements PopupWindow.OnDismissListener {
    final MerchantFilterListener owner;
    final CompoundButton button;

    CheckedDismissListener(MerchantFilterListener owner, CompoundButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onDismiss() {
        button.setChecked(false);
    }
}
