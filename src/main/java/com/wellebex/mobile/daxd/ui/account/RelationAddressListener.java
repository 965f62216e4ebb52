/*
 * Turns a picked province, city and district into the relation address. It builds the display text
 * and stores relation district, city and province codes on personalInfo, then calls
 * fragment.dismiss(). Any exception is only logged, leaving setters that already ran applied and
 * skipping dismiss().
 */
package com.wellebex.mobile.daxd.ui.account;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.area.AreaModel;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.yr.universal.library.util.Logger;

class RelationAddressListener implements AreaPicker.OnAreaSelectedListener {
    final PersonalInfoFragment fragment;

    RelationAddressListener(PersonalInfoFragment personalInfoFragment) {
        fragment = personalInfoFragment;
    }

    @Override
    public void onAreaSelected(String province, String city, AreaModel district) {
        try {
            StringBuilder relation = new StringBuilder(province);
            // The city is appended only when it differs from the province: province "A", city "A",
            // district "B" gives "AB".
            if (!TextUtils.equals(province, city))
                relation.append(city);
            relation.append(district.getName());

            fragment.relationAreaItem.setContent(relation.toString());

            fragment.personalInfo.setRelationDistrictCode(
                    district.getCode());
            // The lookup on the district's parent id is read as [0] the parent's code, used as the
            // city code, and [1] its parent id. If isEnabledFlag holds for [1], the city code
            // doubles as the province code; otherwise a second lookup on [1] supplies it.
            String[] code = fragment.areaPicker.getCodeAndParentId(district.getParentId());
            fragment.personalInfo.setRelationCityCode(code[0]);

            // 直辖市
            if (fragment.areaPicker.isEnabledFlag(code[1]))
                fragment.personalInfo.setRelationProvinceCode(code[0]);
            else
                fragment.personalInfo.setRelationProvinceCode(fragment.areaPicker.getCodeAndParentId(code[1])[0]);

            fragment.dismiss();
        } catch (Exception e) {
            Logger.init(fragment.activity).error(e.getMessage());
        }
    }
}
