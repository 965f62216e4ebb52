/*
 * Settings screen for the gesture lock. refreshGestureState reads the current user's stored
 * pattern and enabled flag from the encrypted mc_config store, keyed by user_no plus the AppConfig
 * suffixes, and syncs the switch, the edit row and the application's screen receiver to that flag.
 * It runs at setup, on each resume and when EventBus code 8211 arrives; code 8213 closes the
 * screen. Tapping the edit row opens GestureLockVerifyActivity for a result.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.SwitchButton;

/**
 * 手势密码设置首页
 */
public class SetGestureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 手势密码按钮
     */
    private SwitchButton gestureSwitch;

    /**
     * 编辑
     */
    ItemView gestureItemView;

    private EncryptedPrefs configStore;

    /**
     * 手势密码
     */
    String gestureKey;

    /**
     * 是否开启手势密码
     */
    boolean gestureEnabled;

    private int lockMode = 1;

    int verifyMode = 2;

    /**
     * Keys must carry the same user_no prefix as the code that writes the gesture, or the flag
     * reads as false and the lock shows as off.
     */
    private void refreshGestureState() {
        gestureKey = configStore.getString(userInfoPrefs.getString("user_no") + AppConfig.gestureKey);
        gestureEnabled = configStore.getBooleanOrFalse(userInfoPrefs.getString("user_no") + AppConfig.gestureFlagKey);
        if (gestureEnabled) {
            HsApplication.instance.registerScreenReceiver();
            gestureSwitch.setChecked(true);
            gestureItemView.setVisibility(View.VISIBLE);
        } else {
            HsApplication.instance.unregisterScreenReceiver();
            gestureSwitch.setChecked(false);
            gestureItemView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gesture_set;
    }

    @Override
    protected void initViews2() {
        gestureSwitch = (SwitchButton) findView(R.id.switch_gesture);
        gestureItemView = (ItemView) findView(R.id.item_gesture_edit);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        this.titleView.setText(R.string.title_set_gesture);
        // configStore has to exist before refreshGestureState, which reads from it; the switch
        // listener is attached only after this first refresh.
        configStore = new EncryptedPrefs(activityContext, "mc_config");
        refreshGestureState();

        gestureSwitch.setOnCheckedChangeListener(new GestureSwitchListener(this));
        gestureItemView.setOnClickListener(this);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected void handleEvent(CodedValue event) {
        // 8211 is posted after a gesture is saved, so the state is reloaded to show the new flag.
        if (event.getCode() == 8211) {
            refreshGestureState();
        } else if (event.getCode() == 8213) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item_gesture_edit) {
            Bundle bundle = new Bundle();
            bundle.putString("destination", "GestureLockUpdateActivity");
            openActivityForResult(GestureLockVerifyActivity.class, 1);
        }
    }

    @Override
    protected void onResume() {
        // Reloading on every resume keeps the switch and row current after returning from the
        // verify or update screens.
        refreshGestureState();
        super.onResume();
    }
}
