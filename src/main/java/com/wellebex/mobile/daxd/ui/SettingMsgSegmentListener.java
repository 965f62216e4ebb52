/*
 * Keeps the message center pager in step with its segment control by moving to the selected index
 * without a scroll animation.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.yr.universal.library.widget.HSSegmentControl;

class SettingMsgSegmentListener implements HSSegmentControl.OnSegmentListener {
    final SettingMsgCenterActivity activity;

    SettingMsgSegmentListener(SettingMsgCenterActivity settingMsgCenterActivity) {
        this.activity = settingMsgCenterActivity;
    }

    @Override
    public void onSegmentSelected(int index) {
        this.activity.viewPager.setCurrentItem(index, false);
    }
}
