/*
 * Turns a province, city and district picked in the area picker into the personal address. It
 * builds the display text, stores district, city and province codes on the fragment's
 * personalInfo, then calls fragment.dismiss(). Any exception is only logged, so setters that
 * already ran stay applied and dismiss() is skipped.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.area.AreaModel;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.yr.universal.library.util.Logger;

class AddressListener implements AreaPicker.OnAreaSelectedListener {
    final PersonalInfoFragment fragment;

    AddressListener(PersonalInfoFragment personalInfoFragment) {
        fragment = personalInfoFragment;
    }

    @Override
    public void onAreaSelected(String province, String city, AreaModel district) {
        try {
            StringBuilder personal = new StringBuilder(province);

            // The city is appended only when it differs from the province, so province "A", city
            // "A", district "B" gives "AB" rather than "AAB".
            if (!TextUtils.equals(province, city))
                personal.append(city);
            personal.append(district.getName());

            fragment.areaItem.setContent(personal.toString());

            fragment.personalInfo.setDistrictCode(
                    district.getCode());
            // getCodeAndParentId is looked up with the district's parent id and read as [0] the
            // parent's code and [1] its own parent id. The city code comes from [0]. If
            // isEnabledFlag holds for [1], the city code also becomes the province code; otherwise
            // a second lookup on [1] supplies it.
            String[] code = fragment.areaPicker.getCodeAndParentId(district.getParentId());
            fragment.personalInfo.setCityCode(code[0]);

            // 直辖市
            if (fragment.areaPicker.isEnabledFlag(code[1]))
                fragment.personalInfo.setProvinceCode(code[0]);
            else
                fragment.personalInfo.setProvinceCode(fragment.areaPicker.getCodeAndParentId(code[1])[0]);
            fragment.dismiss();
        } catch (Exception e) {
            Logger.init(fragment.activity).error(e.getMessage());
        }
    }
}
