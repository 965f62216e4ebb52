/*
 * Closes the city chooser when clicked, first posting a code 1 event with no value on the default
 * EventBus, the same code the item listener sends with a city.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.yr.universal.library.d.CodedValue;

import org.greenrobot.eventbus.EventBus;

class CityChoseCloseListener implements View.OnClickListener {
    final CityChoseActivity activity;

    CityChoseCloseListener(CityChoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new CodedValue<>(1));
        activity.finish();
    }
}
