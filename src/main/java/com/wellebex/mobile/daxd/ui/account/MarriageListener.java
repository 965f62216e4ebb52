/*
 * Applies a marital-status choice from the popup. A position of -1 is ignored. Otherwise the
 * option text goes to the row and to personalInfo, and pos 1 alone shows the relation fields and
 * sets married to true. Every other index hides them and sets it false, then dismiss() runs.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;

import com.wellebex.mobile.daxd.dialog.ListPopup;

class MarriageListener implements ListPopup.OnPopupItemSelectListener {
    final PersonalInfoFragment fragment;
    final String[] options;

    MarriageListener(PersonalInfoFragment personalInfoFragment, String[] strings) {
        fragment = personalInfoFragment;
        options = strings;
    }

    @Override
    public void onItemSelected(Object item, int pos) {
        if (pos == -1)
            return;

        fragment.maritalItem.setContent(options[pos]);

        if (pos == 1) {
            fragment.setRelationVisibility(View.VISIBLE);
            fragment.married = true;
        } else {
            fragment.setRelationVisibility(View.GONE);
            fragment.married = false;
        }

        fragment.personalInfo.setMarriageStatus(options[pos]);
        fragment.dismiss();
    }
}
