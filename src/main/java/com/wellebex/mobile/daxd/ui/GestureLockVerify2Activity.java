/*
 * Gesture check screen opened with an openflag extra. It reads the current user's saved gesture
 * from the mc_config encrypted store into the lock view, hands completed patterns to
 * GestureLockVerify2Callback, and closes when the back footer is tapped. Unlike
 * GestureLockVerifyActivity, it hides the forget button and sets no error limit on the lock view.
 */
package com.wellebex.mobile.daxd.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.widget.GestureLockView;

/**
 * Content:手势密码
 **/
public class GestureLockVerify2Activity extends BaseActivity implements View.OnClickListener {

    private GestureLockView lockView;
    private TextView tipText;
    private TextView forgetGestureButton;
    int modeSetup = 1, modeVerify = 2;
    int openFlag;
    EncryptedPrefs configStore;
    private View footerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gesture_lock_verify2;
    }

    @Override
    protected void initViews() {
        forgetGestureButton.setVisibility(View.GONE);
        setStatusBarTint(new ColorDrawable(getResources().getColor(R.color.app_main_background_color)));
        tipText.setTextColor(Color.rgb(160, 162, 185));

        // The store is opened here by name, and the key is built as user number plus
        // AppConfig.gestureKey, the same key form the other gesture screens read.
        configStore = new EncryptedPrefs(context, "mc_config");
        String key = configStore.getString(userInfoPrefs.getString("user_no") + AppConfig.gestureKey);

        footerView.setOnClickListener(this);

        lockView.setKeySet(key);
        lockView.setOnCompleteListener(new GestureLockVerify2Callback(this));
    }

    @Override
    protected void initViews2() {
        lockView = (GestureLockView) findView(R.id.lock_view);
        tipText = (TextView) findView(R.id.tip_text);
        forgetGestureButton = (TextView) findView(R.id.forget_gesture_btn);
        footerView = findView(R.id.btn_back);
    }

    @Override
    protected boolean shouldCheckLock() {
        return false;
    }

    @Override
    protected boolean shouldApplyTheme() {
        return false;
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        openFlag = bundle.getInt("openflag");
    }

    @Override
    public void onClick(View v) {
        // Only footerView is given this listener, so any click that lands here just closes the
        // screen.
        finish();
    }
}
