package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.view.dialog.ActionDialog;

/**
 * Sets the privacy flag from an action dialog in MainActivity: every position is logged, and any
 * position except -1 stores PRIVACY_FLAG_KEY as true in configPrefs.
 */
class MainPositionListener implements ActionDialog.OnActionListener {
    final MainActivity activity;

    MainPositionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object data, int position) {
        LogUtils.warn("position" + position);
        // -1 is the only position that leaves the flag unset; 0, 1 and any other value set it.
        if (position != -1) {
            this.activity.configPrefs.putBoolean(AppConfig.PRIVACY_FLAG_KEY, true);
        }

    }
}
