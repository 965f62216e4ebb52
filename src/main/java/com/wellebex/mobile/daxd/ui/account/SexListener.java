/*
 * Maps the sex dialog's button index to a label: 1 gives 男 and 2 gives 女, written to both the row
 * and personalInfo. Any other index changes nothing, yet dismiss() still runs.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.dialog.CommonDialog;

class SexListener implements CommonDialog.OnDialogButtonListener {
    final PersonalInfoFragment fragment;

    SexListener(PersonalInfoFragment personalInfoFragment) {
        fragment = personalInfoFragment;
    }

    @Override
    public void onSelect(int which) {
        switch (which) {
            case 1:
                fragment.sexItem.setContent("男");
                fragment.personalInfo.setSexType("男");
                break;
            case 2:
                fragment.sexItem.setContent("女");
                fragment.personalInfo.setSexType("女");
                break;
            default:
                break;
        }
        fragment.dismiss();
    }
}
