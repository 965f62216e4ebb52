/*
 * Applies the wheel's first index to the user-type row. It shows that dictionary entry's prompt,
 * stores its value in personalInfo, then calls dismiss(). The index must fall inside the
 * fragment's dictionaries.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.views.wheel.WheelPicker;

class UserTypeListener implements WheelPicker.OnIndexPickedListener{
    final PersonalInfoFragment fragment;

    UserTypeListener(PersonalInfoFragment personalInfoFragment) {
        fragment = personalInfoFragment;
    }

    @Override
    public void onPicked(int firstIndex, int secondIndex, int thirdIndex) {
        fragment.userTypeItem.setContent(fragment. dictionaries.get(
                firstIndex).getDictPrompt());
        fragment.personalInfo.setUserType(fragment.dictionaries.get(
                firstIndex).getValue());
        fragment.dismiss();
    }
}
