/*
 * Shows the owning GestureLockActivity's reset button whenever the gesture lock view reports a
 * reset; it only makes the button visible and never hides it.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.yr.universal.library.widget.GestureLockView;

/**
 * 重置按钮可见性
 */
class GestureVisibilityCallback implements GestureLockView.OnResetListener {

    final GestureLockActivity activity;

    GestureVisibilityCallback(GestureLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        activity.resetButton.setVisibility(View.VISIBLE);
    }
}
