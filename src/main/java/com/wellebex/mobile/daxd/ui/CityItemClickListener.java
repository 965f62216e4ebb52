/*
 * Handles a tap on a city row. The tapped adapter item is cast to SortModel, so the list adapter
 * must hold only SortModel items. The preferences then record that an address was set, and the
 * model is posted as the value of a code 1 event before the chooser closes.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.mobile.daxd.bean.modle.SortModel;
import com.wellebex.yr.universal.library.d.CodedValue;

import org.greenrobot.eventbus.EventBus;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityChoseActivity activity;

    CityItemClickListener(CityChoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SortModel model = (SortModel) adapterView.getAdapter().getItem(i);
        activity.userInfoPrefs.put("if_setaddress", true);
        CodedValue codedValue = new CodedValue<>(1, model);
        EventBus.getDefault().post(codedValue);
        activity.finish();
    }
}
