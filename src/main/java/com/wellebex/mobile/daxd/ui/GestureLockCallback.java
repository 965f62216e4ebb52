package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.GestureLockView;

import org.greenrobot.eventbus.EventBus;

class GestureLockCallback implements GestureLockView.OnCompleteListener {
    final GestureLockLoginActivity activity;

    GestureLockCallback(GestureLockLoginActivity gestureLockLoginActivity) {
        this.activity = gestureLockLoginActivity;
    }

    @Override
    public void onErrorLimit() {
        // After too many wrong gestures, the gesture flag for this user_no is turned off and its
        // stored gesture is emptied and the screen receiver unregistered. An event is then posted
        // and this screen closes.
        this.activity.openActivity(LoginActivity.class);
        this.activity.configPrefs.putBoolean2(this.activity.userInfoPrefs.getString("user_no") + AppConfig.GESTURE_ENABLED_SUFFIX, false);
        this.activity.configPrefs.putString2(this.activity.userInfoPrefs.getString("user_no") + AppConfig.GESTURE_PASSWORD_SUFFIX, "");
        HsApplication.instance.unregisterScreenReceiver();
        EventBus.getDefault().post(new CodedValue<>(8214));
        this.activity.finish();
    }

    @Override
    public void onComplete(String key) {
        // Only a gesture equal to the one stored under this user_no closes the screen. A mismatch
        // does nothing here.
        if (TextUtils.equals(key, this.activity.configPrefs.getString(this.activity.userInfoPrefs.getString("user_no") + AppConfig.GESTURE_PASSWORD_SUFFIX))) {
            this.activity.finish();
        }
    }
}
