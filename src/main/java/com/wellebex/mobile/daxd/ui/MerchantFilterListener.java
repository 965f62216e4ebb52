/*
 * Handles the filter bar of MerchantListActivity. When a bar is checked, a SelectPopupWindow with
 * that bar's options opens below filterPanel. CheckedDismissListener handles dismissal and
 * FilterSelectListener handles picks. The area bar reuses cityState, the category bar reuses
 * sortState and the sort bar reuses areaState when they are set; otherwise a new window is created
 * and not stored back.
 */
package com.wellebex.mobile.daxd.ui;

import android.widget.CompoundButton;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.dialog.SelectPopupWindow;
import com.wellebex.mobile.daxd.widget.SelectBar;

import java.util.List;

class MerchantFilterListener implements SelectBar.OnSelectBarCheckedListener {
    final MerchantListActivity activity;

    MerchantFilterListener(MerchantListActivity merchantListActivity) {
        this.activity = merchantListActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SelectPopupWindow popupWindow = null;
        List options = null;

        // Unchecking a bar does nothing here.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.areaBar:
                    popupWindow = activity.cityState == null ? new SelectPopupWindow(activity) : activity.cityState;
                    options = activity.areaList;
                    break;
                case R.id.categoryBar:
                    popupWindow = activity.sortState == null ? new SelectPopupWindow(activity) : activity.sortState;
                    options = activity.categoryList;
                    break;
                case R.id.sortBar:
                    popupWindow = activity.areaState == null ? new SelectPopupWindow(activity) : activity.areaState;
                    // The sort options are rebuilt on each open, just before they are read.
                    activity.initSortOptions();
                    options = activity.sortList;
                    break;
            }

            popupWindow.setOnDismissListener(new CheckedDismissListener(this, buttonView));
            popupWindow.setItems(options);
            popupWindow.setListener(new FilterSelectListener(this));
            // The window drops down 1 pixel below filterPanel, with no horizontal offset.
            popupWindow.showAsDropDown(activity.filterPanel, 0, 1);
        }
    }
}
