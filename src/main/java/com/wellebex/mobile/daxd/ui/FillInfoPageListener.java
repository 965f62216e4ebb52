/*
 * Mirrors FillInfoCheckedListener in the other direction: selecting a gallery page checks the
 * radio button whose id equals that page position.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.yr.universal.library.view.gallery.HSGallery;

/**
 * select the corresponding tab
 */

class FillInfoPageListener implements HSGallery.OnPageSelectedListener {

    FillInfoPageListener(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Checking only on a mismatch means no further update is made once tab and page agree, so
        // the two listeners stop feeding each other.
        if (activity.tabGroup.getCheckedRadioButtonId() != position) {
            activity.tabGroup.check(position);
        }
    }

    private final FillInfoActivity activity;

}
