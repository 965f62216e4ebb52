/*
 * Completion listener for the gesture verification screen: reaching the error limit drops
 * max_error and goes to login, while a completed gesture moves on to GestureLockActivity.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.yr.universal.library.widget.GestureLockView;

class GestureLockVerifyCallback implements GestureLockView.OnCompleteListener {
    final GestureLockVerifyActivity activity;

    GestureLockVerifyCallback(GestureLockVerifyActivity gestureLockVerifyActivity) {
        this.activity = gestureLockVerifyActivity;
    }

    @Override
    public void onErrorLimit() {
        this.activity.configPrefs.remove2("max_error");
        this.activity.openActivityAndFinish(LoginActivity.class);
    }

    @Override
    public void onComplete(String key) {
        // The flag is set before openActivityAndFinish runs, so it is already true by the time the
        // activity finishes.
        this.activity.skipErrorSave = true;
        this.activity.openActivityAndFinish(GestureLockActivity.class);
    }
}
