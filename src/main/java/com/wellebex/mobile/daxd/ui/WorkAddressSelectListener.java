/*
 * Turns an area picked in AreaPicker into the work address of FillWorkInfoActivity: it sets the
 * shown text, fills the district, city and province codes in workParam, then refreshes the submit
 * button. Exceptions are logged and swallowed, so a failed lookup can leave workParam partly
 * updated and the button not refreshed.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.area.AreaModel;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.yr.universal.library.util.Logger;

class WorkAddressSelectListener implements AreaPicker.OnAreaSelectedListener {
    final FillWorkInfoActivity activity;

    WorkAddressSelectListener(FillWorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAreaSelected(String code1, String code2, AreaModel area) {
        try {
            //-------------------------------获取要显示的文本-------------------------------//
            StringBuilder builder = new StringBuilder(code1);
            // code2 is left out when it equals code1. Example: A, A and name C show as AC; A, B
            // and C show as ABC.
            if (!TextUtils.equals(code1, code2))
                builder.append(code2);
            builder.append(area.getName());
            activity.areaView.setContent(builder.toString());
            //-------------------------------获取要提交的代码-------------------------------//
            activity.workParam.setWorkDistrictCode(area.getCode());
            String[] parents = activity.regionPicker.getCodeAndParentId(area.getParentId());
            activity.workParam.setWorkCityCode(parents[0]);
            // If isEnabledFlag holds for the city's parent id, the city code is reused as the
            // province code; otherwise that parent id is looked up once more for the province
            // code.
            if (activity.regionPicker.isEnabledFlag(parents[1]))
                activity.workParam.setWorkProvinceCode(parents[0]);
            else
                activity.workParam.setWorkProvinceCode(
                        activity.regionPicker.getCodeAndParentId(parents[1])[0]);
            activity.refreshSubmitButton();
        } catch (Exception e) {
            Logger.init(activity.activityContext).error(e.getMessage());
        }
    }
}
