/*
 * Keeps the form's pager in step with its tab group: checking a tab moves the gallery to the page
 * whose index equals the checked button id.
 */
package com.wellebex.mobile.daxd.ui;

import android.widget.RadioGroup;

/**
 * select the corresponding page
 */

class FillInfoCheckedListener implements RadioGroup.OnCheckedChangeListener {

    FillInfoCheckedListener(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is used directly as a page index, so tab ids must equal page positions; the
        // inequality test skips moving to the page already shown.
        if (activity.gallery.getCurrentItem() != checkedId) {
            activity.gallery.setCurrentItem(checkedId);
        }
    }

    private final FillInfoActivity activity;

}
