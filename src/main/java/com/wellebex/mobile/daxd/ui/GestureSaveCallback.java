package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.GestureLockView;

import org.greenrobot.eventbus.EventBus;

/**
 * 手势密码保存
 */
class GestureSaveCallback implements GestureLockView.OnCompleteListener {

    final GestureLockActivity activity;

    GestureSaveCallback(GestureLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorLimit() {
    }

    /**
     * Stores the pattern and sets the gesture flag under keys prefixed by the current user_no.
     * That prefix must match what SetGestureActivity and SplashActivity read. 8211 makes
     * SetGestureActivity refresh.
     */
    @Override
    public void onComplete(String password) {
        activity.configStore.putString(
                activity.userInfoPrefs.getString("user_no") + AppConfig.gestureKey,
                password);
        activity.configStore.putBoolean(
                activity.userInfoPrefs.getString("user_no") + AppConfig.gestureFlagKey,
                true);
        EventBus.getDefault().post(new CodedValue<>(8211));
        activity.finish();
    }
}
