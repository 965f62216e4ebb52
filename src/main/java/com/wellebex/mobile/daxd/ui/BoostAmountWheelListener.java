package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;

class BoostAmountWheelListener implements WheelPicker.OnIndexPickedListener {
    final BoostAmountActivity activity;

    BoostAmountWheelListener(BoostAmountActivity activity) {
        this.activity = activity;
    }

    /**
     * index must be within secondDictList and point to a Dictionary. Sets the subtitle from its prompt
     * and keeps its value as the selected one.
     */
    @Override
    public void onPicked(int index, int depth, int angle) {
        activity.secondItemView.getmSubTitle().setText(((Dictionary) activity.secondDictList.get(index)).getDictPrompt());
        activity.secondSelectedValue = ((Dictionary) activity.secondDictList.get(index)).getValue();
    }
}
