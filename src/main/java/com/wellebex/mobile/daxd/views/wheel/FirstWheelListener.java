/*
 * When the first wheel changes, refills the second wheel with the sub-list at the chosen index and
 * keeps its previous position, capped at the new list's last index. If third-level data exists, it
 * then runs the owner's second-wheel listener with that position so the third wheel is refilled as
 * well.
 */
package com.wellebex.mobile.daxd.views.wheel;

import java.util.ArrayList;

class FirstWheelListener implements WheelView.OnItemSelectedListener {
    final WheelColumns owner;

    FirstWheelListener(WheelColumns owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index) {
        int cityIndex = 0;
        if (null != owner.cityItems) {
            cityIndex = owner.cityWheel.getCurrentItem();
            if (cityIndex >= ((ArrayList) owner.cityItems.get(index)).size() - 1)
                cityIndex = ((ArrayList) owner.cityItems.get(index)).size() - 1;
            owner.cityWheel.setAdapter(new ArrayWheelAdapter<>((ArrayList) owner.cityItems.get(index)));
            owner.cityWheel.setCurrentItem(cityIndex);
        }

        if (null != owner.districtItems) {
            owner.cityListener.onItemSelected(cityIndex);
        }
    }
}
