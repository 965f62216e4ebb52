/*
 * Completion listener for the second gesture verification screen that uses the activity's openFlag
 * to choose between enabling the gesture flag and clearing the stored gesture. Per-user keys are
 * the stored user_no followed by a suffix from AppConfig.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.yr.universal.library.widget.GestureLockView;

class GestureLockVerify2Callback implements GestureLockView.OnCompleteListener {
    final GestureLockVerify2Activity activity;

    GestureLockVerify2Callback(GestureLockVerify2Activity gestureLockVerify2Activity) {
        this.activity = gestureLockVerify2Activity;
    }

    @Override
    public void onErrorLimit() {
        // At the error limit the max_error entry is removed from configPrefs, and then the screen
        // is replaced by the login screen.
        this.activity.configPrefs.remove2("max_error");
        this.activity.openActivityAndFinish(LoginActivity.class);
    }

    @Override
    public void onComplete(String key) {
        // openFlag equal to modeSetup sets the gesture-enabled flag true, and equal to modeVerify
        // stores a null gesture and sets the flag false. Any other value changes nothing, but the
        // screen still finishes.
        if (this.activity.openFlag == this.activity.modeSetup) {
            this.activity.configStore.putBoolean2(this.activity.userInfoPrefs.getString("user_no") + AppConfig.GESTURE_ENABLED_SUFFIX, true);
        } else if (this.activity.openFlag == this.activity.modeVerify) {
            this.activity.configStore.putString2(this.activity.userInfoPrefs.getString("user_no") + AppConfig.GESTURE_PASSWORD_SUFFIX, null);
            this.activity.configStore.putBoolean2(this.activity.userInfoPrefs.getString("user_no") + AppConfig.GESTURE_ENABLED_SUFFIX, false);
        }
        this.activity.finish();
    }
}
