/*
 * Turns an area chosen in the AreaPicker into the work area text and the three work area codes on
 * WorkInfoFragment, then refreshes the host's completeness state.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.area.AreaModel;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.mobile.daxd.bean.param.WorkInfoParam;
import com.wellebex.yr.universal.library.util.Logger;

class WorkAreaCallback implements AreaPicker.OnAreaSelectedListener {
    final WorkInfoFragment host;

    WorkAreaCallback( WorkInfoFragment fragment) {
        host = fragment;
    }

    @Override
    public void onAreaSelected(String province, String city, AreaModel district) {
        try {
            StringBuilder builder = new StringBuilder(province);
            // The city is skipped when it equals the province. For example, province "X", city "X"
            // and district "Y" display as "XY".
            if (!TextUtils.equals(province, city)) {
                builder.append(city);
            }
            builder.append(district.getName());
            host.workAreaItem.setContent(builder.toString());
            host.workInfo.setWorkDistrictCode(district.getCode());
            // Element 0 is the code and element 1 the parent id of the district's parent, which is
            // used as the city.
            String[] codeAndPid = host.areaPicker.getCodeAndParentId(district.getParentId());
            host.workInfo.setWorkCityCode(codeAndPid[0]);
            WorkInfoParam workInfoParam;
            String provinceCode;
            // The province code is the city's own code when isEnabledFlag holds for the city's
            // parent id, and otherwise the code of that parent.
            if (host.areaPicker.isEnabledFlag(codeAndPid[1])) {
                workInfoParam = host.workInfo;
                provinceCode = codeAndPid[0];
            } else {
                workInfoParam = host.workInfo;
                provinceCode = host.areaPicker.getCodeAndParentId(codeAndPid[1])[0];
            }
            workInfoParam.setWorkProvinceCode(provinceCode);
            host.dismiss();
        } catch(Exception e) {
            Logger.init(host.context).error(e.getMessage());
        }
    }
}
