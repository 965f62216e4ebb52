/*
 * Builds the region field's text and the form's district, city and province codes from an
 * area-picker selection, then refreshes the relation hint. The area's parent id is looked up
 * through addressHelper to get the city code. The city's parent id decides whether the city code
 * is reused as the province code or is looked up one level further. Any exception is logged, and
 * fields already set stay set.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.area.AreaModel;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.yr.universal.library.util.Logger;

/**
 * Listener for user address picker
 */
class AddressSelectListener implements AreaPicker.OnAreaSelectedListener {
    final FillBaseInfoActivity activity;

    AddressSelectListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAreaSelected(String provinceName, String cityName, AreaModel areaBean) {
        try {
            StringBuilder stringBuilder = new StringBuilder(provinceName);
            // Equal province and city names are written once, so province "X" with city "X" gives
            // "X" plus the area name, not "XX".
            if (!TextUtils.equals(provinceName, cityName)) {
                stringBuilder.append(cityName);
            }
            stringBuilder.append(areaBean.getName());

            activity.regionView.setContent(stringBuilder.toString());
            activity.personalInfoParam.setDistrictCode(areaBean.getCode());
            // Index 0 of the returned pair is a code and index 1 is the next parent id, so this
            // lookup on the area's parent yields the city code.
            String[] codeAndParentId = activity.addressHelper.getCodeAndParentId(areaBean.getParentId());
            activity.personalInfoParam.setCityCode(codeAndParentId[0]);
            // When isEnabledFlag accepts the city's parent id, the city code also serves as the
            // province code; otherwise a second lookup on that id supplies it.
            if (activity.addressHelper.isEnabledFlag(codeAndParentId[1])) {
                activity.personalInfoParam.setProvinceCode(codeAndParentId[0]);
            } else {
                activity.personalInfoParam.setProvinceCode(activity.addressHelper.getCodeAndParentId(codeAndParentId[1])[0]);
            }
            activity.updateRelationHint();
        } catch (Exception e) {
            Logger.init(activity.activityContext).error(e.getMessage());
        }
    }
}
