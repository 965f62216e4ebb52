/*
 * Applies a city chosen from an action dialog in MerchantListActivity. The activity's currentCity,
 * userInfoPrefs, area list, queryParam and city label are all updated here, in that order, before
 * queryLeagues runs.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.area.CityInfo;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.yr.universal.library.view.dialog.ActionDialog;

class LocationSelectListener implements ActionDialog.OnActionListener {
    final MerchantListActivity activity;
    final CityInfo area;
    final String cityText;

    LocationSelectListener(MerchantListActivity activity, CityInfo area, String cityText) {
        this.activity = activity;
        this.area = area;
        this.cityText = cityText;
    }

    @Override
    public void onAction(Object data, int position) {
        // Any other position leaves the city, prefs and query unchanged.
        if (position == 0) {
            // Switch to the selected city, persist it and reload the list
            this.activity.userInfoPrefs.putBoolean("if_setaddress", false);
            // Code and area id cross over: areaid takes the area's code and code takes its
            // getAreaId, and the prefs below store the same crossed values.
            this.activity.currentCity.setAreaid(this.area.getCode());
            this.activity.currentCity.setCode(this.area.getAreaId());
            this.activity.currentCity.setName(this.area.getName());
            this.activity.userInfoPrefs.putString("locationcityname", this.activity.currentCity.getName());
            this.activity.userInfoPrefs.putString("locationcitycode", this.activity.currentCity.getCode());
            this.activity.userInfoPrefs.putString("locationcityid", this.activity.currentCity.getAreaid());
            // The area filter offers the new city's districts, as after a pick in CityChoseActivity.
            this.activity.loadCityAreas();
            // clear runs before setCityArea, so filters chosen for the previous city are dropped
            // and only the new city area remains.
            this.activity.queryParam.clear();
            this.activity.queryParam.setCityArea(this.area.getAreaId());
            // The label shows cityText from construction, not area.getName().
            this.activity.cityNameText.setText(this.cityText);
            this.activity.queryLeagues(EventMode.EVENT_DATA_TARGET);
        }

    }
}
