/*
 * Handles actions from the phone input dialog on the gesture verification screen. For action index
 * 1 it reads the typed password and sends a login request built from the stored mobile number and
 * that password; every other index is ignored.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;
import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.dialog.PhoneInputDialog;

class GestureLockVerifyKeyListener implements PhoneInputDialog.OnInputActionListener {
    final GestureLockVerifyActivity activity;

    GestureLockVerifyKeyListener(GestureLockVerifyActivity gestureLockVerifyActivity) {
        this.activity = gestureLockVerifyActivity;
    }

    @Override
    public void onAction(View v, int index) {
        if (index == 1) {
            String pwd = this.activity.verifyHelper.getInput();
            // An empty or null input sends no request; a progress dialog with a fixed prompt is
            // shown instead.
            if (TextUtils.isEmpty(pwd)) {
                this.activity.showProgressDialog("\u8bf7\u8f93\u5165\u5bc6\u7801");
            } else {
                this.activity.presenter.sendRequest("request", EventMode.EVENT_DATA, this.activity.helper.buildLoginRequest(this.activity.userInfoPrefs.getString("mobile"), pwd));
            }
        }
    }
}
