/*
 * Applies the wheel's first index to contact slot one. It shows that dictionary entry's prompt,
 * stores its value in relationParam, then calls dismiss() to re-report completeness. The other
 * indices are ignored, and the index must fall inside dictionaries.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.views.wheel.WheelPicker;

class RelationType1Listener implements WheelPicker.OnIndexPickedListener {
    final RelationInfoFragment fragment;

    RelationType1Listener(RelationInfoFragment relationInfoFragment) {
        fragment = relationInfoFragment;
    }

    @Override
    public void onPicked(int firstIndex, int secondIndex, int thirdIndex) {
        fragment.relationType1View.setContent(fragment.dictionaries.get(
                firstIndex).getDictPrompt());
        fragment.relationParam.setRelationType1(fragment.dictionaries.get(
                firstIndex).getValue());
        fragment.dismiss();
    }
}
