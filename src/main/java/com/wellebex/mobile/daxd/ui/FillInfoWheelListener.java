/*
 * Applies a wheel pick by indexing activity.dictionaries with the position. The entry's prompt is
 * shown in the user type field and its value is stored as the user type, then the relation hint is
 * refreshed.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;

/**
 * Listener for user type picker
 */
class FillInfoWheelListener implements WheelPicker.OnIndexPickedListener {
    final FillBaseInfoActivity activity;

    FillInfoWheelListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(int position, int x, int y) {
        // Position must be a valid index into dictionaries.
        activity.userTypeView.setContent(((Dictionary) activity.dictionaries.get(position)).getDictPrompt());
        activity.personalInfoParam.setUserType(((Dictionary) activity.dictionaries.get(position)).getValue());
        activity.updateRelationHint();
    }
}
