/*
 * Reacts to the gesture switch on the settings screen. Turning it on with no gestureKey opens
 * GestureLockActivity for a result with request code 1. Turning it off while gestureEnabled is
 * true opens GestureLockVerify2Activity with verifyMode as openflag and hides the gesture item.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SetGestureActivity activity;

    GestureSwitchListener(SetGestureActivity setGestureActivity) {
        this.activity = setGestureActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && TextUtils.isEmpty(this.activity.gestureKey)) {
            this.activity.openActivityForResult(GestureLockActivity.class, 1);
        } else if (!isChecked && this.activity.gestureEnabled) {
            Bundle bundle = new Bundle();
            bundle.putInt("openflag", this.activity.verifyMode);
            this.activity.openActivityWithExtras(GestureLockVerify2Activity.class, bundle);
            this.activity.gestureItemView.setVisibility(View.GONE);
        }
    }
}
