/*
 * Reacts to a wheel pick by showing the chosen entry's prompt in the activity's first item
 * subtitle and storing its value as selectedValue.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;

class BoostAmountTermWheelListener implements WheelPicker.OnIndexPickedListener {

    final BoostAmountActivity activity;

    BoostAmountTermWheelListener(BoostAmountActivity parent) {
        activity = parent;
    }

    @Override
    public void onPicked(int one, int two, int three) {
        // Only the first index is used. For example, one = 2 takes firstDictList entry 2 for both
        // the subtitle and the value.
        activity.firstItemView.getmSubTitle().setText(activity.firstDictList.get(one).getDictPrompt());
        activity.selectedValue = activity.firstDictList.get(one).getValue();
    }
}
