/*
 * Applies a choice from the merchant filter popup to the activity's query parameters, then reruns
 * the league query.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.area.AreaModel;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.modle.SelectModle;
import com.wellebex.mobile.daxd.dialog.SelectPopupWindow;

class FilterSelectListener implements SelectPopupWindow.OnItemSelectListener {

    final MerchantFilterListener host;

    FilterSelectListener(MerchantFilterListener parent) {
        host = parent;
    }

    @Override
    public void onSelected(int i, SelectModle selectModle) {
        // The model's type picks the field: AreaModel sets the district code, Dictionary sets the
        // league type, and anything else sets the trade sort from getRealValue.
        if (selectModle instanceof AreaModel) {
            String code = host.activity.queryParam.getDistrictArea();
            AreaModel areaModel = (AreaModel) selectModle;
            if (!TextUtils.equals(code, areaModel.getCode())) {
                // Paging resets only when the value changes. For example, switching the district
                // from "A" to "B" clears the pages, while picking "A" again keeps them.
                host.activity.queryParam.clearPages();
            }
            host.activity.queryParam.setDistrictArea(areaModel.getCode());
        } else if (selectModle instanceof Dictionary) {
            String leaguetype = host.activity.queryParam.getLeagueType();
            Dictionary dictionary = (Dictionary) selectModle;
            if (!TextUtils.equals(leaguetype, dictionary.getValue())) {
                host.activity.queryParam.clearPages();
            }
            host.activity.queryParam.setLeagueType(dictionary.getValue());
        } else {
            String sorttype = host.activity.queryParam.getTradeSort();
            if (!TextUtils.equals(sorttype, selectModle.getRealValue())) {
                host.activity.queryParam.clearPages();
            }
            host.activity.queryParam.setTradeSort(selectModle.getRealValue());
        }
        // Runs for every selection, even an unchanged one, with EVENT_DATA_TARGET.
        host.activity.queryLeagues(EventMode.EVENT_DATA_TARGET);
    }
}
