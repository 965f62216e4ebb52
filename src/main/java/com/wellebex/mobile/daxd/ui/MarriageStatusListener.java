/*
 * Applies a marriage status choice from a list popup. It shows the option text and records whether
 * the user is married. It also shows or hides the relation fields, stores the option text on the
 * form, and refreshes the relation hint.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.dialog.ListPopup;

/**
 * Listener for marriage status picker
 */
class MarriageStatusListener implements ListPopup.OnPopupItemSelectListener {
    final FillBaseInfoActivity activity;
    private final String[] options;

    MarriageStatusListener(FillBaseInfoActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemSelected(Object value, int position) {
        // Position -1 means nothing was selected, so nothing changes.
        if (position == -1) {
            return;
        }
        activity.marriageView.setContent(options[position]);
        // Only the option at index 1 counts as married and shows the relation fields; every other
        // index hides them.
        if (position == 1) {
            activity.setRelationVisibility(View.VISIBLE);
            activity.isMarried = true;
        } else {
            activity.setRelationVisibility(View.GONE);
            activity.isMarried = false;
        }
        // The option text itself is stored, not its index.
        activity.personalInfoParam.setMarriageStatus(options[position]);
        activity.updateRelationHint();
    }
}
