/*
 * Click handler that, on any click, has the given FillInfoActivity open FillBaseInfoActivity,
 * whichever view was tapped.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

class FillInfoClickListener implements View.OnClickListener {

    final FillInfoActivity activity;

    FillInfoClickListener(FillInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(FillBaseInfoActivity.class);
    }
}
