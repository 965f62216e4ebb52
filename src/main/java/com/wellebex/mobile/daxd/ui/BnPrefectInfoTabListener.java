/*
 * Keeps BnPrefectInfoActivity's pager in step with its radio group; the checked view id is used
 * directly as the page position, so each radio button's id must equal its page index.
 */
package com.wellebex.mobile.daxd.ui;

import android.widget.RadioGroup;

class BnPrefectInfoTabListener implements RadioGroup.OnCheckedChangeListener {
    final BnPrefectInfoActivity activity;

    BnPrefectInfoTabListener(BnPrefectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.currentIndex = checkedId;
        this.activity.pager.setCurrentItem(checkedId, false);
    }
}
