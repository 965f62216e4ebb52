/*
 * Applies the wheel's first index to contact slot two. It stores that dictionary entry's value in
 * relationParam and shows its prompt, then calls dismiss() to re-report completeness. The other
 * indices are ignored, and the index must fall inside dictionaries.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.views.wheel.WheelPicker;

class RelationType2Listener implements WheelPicker.OnIndexPickedListener {
    final RelationInfoFragment fragment;

    RelationType2Listener(RelationInfoFragment relationInfoFragment) {
        fragment = relationInfoFragment;
    }

    @Override
    public void onPicked(int firstIndex, int secondIndex, int thirdIndex) {
        fragment.relationParam.setRelationType2(fragment.dictionaries.get(
                firstIndex).getValue());
        fragment.relationType2View.setContent(fragment.dictionaries.get(
                firstIndex).getDictPrompt());
        fragment.dismiss();
    }
}
