/*
 * Maps a gender dialog choice to a value: 1 gives "男" and 2 gives "女". Each is shown and stored on
 * the form. Any other choice changes nothing, but the hint is refreshed in every case.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.dialog.CommonDialog;

/**
 * Listener for gender picker
 */
class SexSelectListener implements CommonDialog.OnDialogButtonListener {
    final FillBaseInfoActivity activity;

    SexSelectListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int which) {
        String sex = "男";
        switch (which) {
            // With no break, case 2 falls into case 1, so both choices share the same update with
            // their own value.
            case 2:
                sex = "女";
            case 1:
                activity.sexView.setContent(sex);
                activity.personalInfoParam.setSexType(sex);
                break;
        }
        activity.updateRelationHint();
    }
}
