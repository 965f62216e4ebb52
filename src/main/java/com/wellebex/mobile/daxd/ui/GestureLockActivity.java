/*
 * Gesture-lock screen: a GestureLockView whose completion and reset events go to
 * GestureSaveCallback and GestureVisibilityCallback, plus a close button and a reset button that
 * clears the drawn pattern. It also opens an EncryptedPrefs store named "mc_config" for this
 * activity.
 */
package com.wellebex.mobile.daxd.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.widget.GestureLockView;

public class GestureLockActivity extends BaseActivity implements View.OnClickListener {

    private GestureLockView lockView;
    /**
     * Package-visible and created in initViews.
     */
    EncryptedPrefs configStore;
    View resetButton;
    private View backButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gesture_lock;
    }

    @Override
    protected void initViews() {
        // 本地偏好设置
        configStore = new EncryptedPrefs(context, "mc_config");

        resetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        lockView.setOnCompleteListener(new GestureSaveCallback(this));
        lockView.setOnResetListener(new GestureVisibilityCallback(this));

        setToolbarBackground(new ColorDrawable(getResources().getColor(R.color.theme_sub)));
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        lockView = (GestureLockView) findView(R.id.lock_view);
        resetButton = findView(R.id.reset_view);
        backButton = findView(R.id.close_view);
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
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_view:
                finish();
                break;
            case R.id.reset_view:
                // Clears the pattern drawn in the view.
                this.lockView.reset();
                break;
        }
    }
}
