package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.dialog.ListPopup;
import com.wellebex.mobile.daxd.utils.DialUtils;

/**
 * Popup listener for MerchantDetailActivity that, when the first item is picked, dials the text it
 * was built with using the activity's context; other items do nothing.
 */
class CopyTextDialogListener implements ListPopup.OnPopupItemSelectListener {
    final MerchantDetailActivity activity;
    final String text;

    CopyTextDialogListener(MerchantDetailActivity activity, String text) {
        this.activity = activity;
        // Fixed at construction, so each popup needs its own listener for its text.
        this.text = text;
    }

    @Override
    public void onItemSelected(Object data, int position) {
        if (position == 0) {
            DialUtils.dialPhone(this.activity.activityContext, this.text);
        }

    }
}
