/*
 * When the second wheel changes, refills the third wheel with the list for the first wheel's
 * current position and the chosen second position. Each index is capped at its list's last entry,
 * and the third wheel keeps its previous position where it still fits. It reads the owner's shared
 * lists, so setData must have filled them first.
 */
package com.wellebex.mobile.daxd.views.wheel;

import java.util.ArrayList;

class SecondWheelListener implements WheelView.OnItemSelectedListener {
    final WheelColumns owner;

    SecondWheelListener(WheelColumns owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index) {
        if (null != owner.districtItems) {
            int roomIndex = owner.provinceWheel.getCurrentItem();
            if (roomIndex >= owner.districtItems.size() - 1)
                roomIndex = owner.districtItems.size() - 1;
            // The index is capped to the current sub-list; for a sub-list of 3 entries, an index
            // of 5 becomes 2.
            if (index >= ((ArrayList) owner.cityItems.get(roomIndex)).size() - 1)
                index = ((ArrayList) owner.cityItems.get(roomIndex)).size() - 1;
            int districtIndex = owner.districtWheel.getCurrentItem();
            if (districtIndex >= ((ArrayList) ((ArrayList) owner.districtItems.get(roomIndex)).get(index)).size() - 1)
                districtIndex = ((ArrayList) ((ArrayList) owner.districtItems.get(roomIndex)).get(index)).size() - 1;

            owner.districtWheel.setAdapter(new ArrayWheelAdapter<>((ArrayList) ((ArrayList) owner.districtItems.get(roomIndex)).get(index)));
            owner.districtWheel.setCurrentItem(districtIndex);
        }
    }
}
