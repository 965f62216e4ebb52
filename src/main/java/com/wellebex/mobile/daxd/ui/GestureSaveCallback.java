package com.wellebex.mobile.daxd.ui;

import com.wellebex.mobile.daxd.app.HsApplication;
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
     * SetGestureActivity refresh; the screen receiver is registered here too, since on the
     * forgot-gesture path no gesture settings screen is open to do it.
     */
    @Override
    public void onComplete(String password) {
        activity.configStore.putString(
                activity.userInfoPrefs.getString("user_no") + AppConfig.gestureKey,
                password);
        activity.configStore.putBoolean(
                activity.userInfoPrefs.getString("user_no") + AppConfig.gestureFlagKey,
                true);
        HsApplication.instance.registerScreenReceiver();
        EventBus.getDefault().post(new CodedValue<>(8211));
        activity.finish();
    }
}
