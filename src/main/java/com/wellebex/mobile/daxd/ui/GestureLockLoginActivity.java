/*
 * Home-screen gesture login. initViews loads the current user's saved gesture into the lock view,
 * and GestureLockCallback handles each completed pattern. The forget button opens a
 * PhoneInputDialog, and its GestureLockLoginKeyListener leads to deliverResult. deliverResult
 * drops the saved gesture and sends the user to GestureLockActivity to set a new one. The switch
 * button leaves for LoginActivity instead.
 */
package com.wellebex.mobile.daxd.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.dialog.PhoneInputDialog;
import com.wellebex.mobile.daxd.presenter.LoanUserInfoPresenter;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.GestureLockView;

/**
 * Content:手势密码登录（首页）
 **/
public class GestureLockLoginActivity extends BaseActivity implements View.OnClickListener {

    private GestureLockView lockView;
    private TextView forgetGestureButton;
    private TextView switchLoginButton;
    LoanUserInfoPresenter presenter;
    /**
     * Created only when the forget button is tapped, and deliverResult calls hide on it, so
     * deliverResult relies on that dialog having been opened first.
     */
    PhoneInputDialog verifyHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gesture_lock_login;
    }

    @Override
    protected void initViews() {
        presenter = new LoanUserInfoPresenter(context, this);
        setStatusBarTint(new ColorDrawable(getResources().getColor(R.color.app_main_background_color)));
        // The gesture is stored per user, under the user number followed by AppConfig.gestureKey.
        // deliverResult clears the same key.
        lockView.setKeySet(configPrefs.getString(userInfoPrefs.getString("user_no") + AppConfig.gestureKey));
        lockView.setOnCompleteListener(new GestureLockCallback(this));
        forgetGestureButton.setOnClickListener(this);
        switchLoginButton.setOnClickListener(this);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        // These lookups fill the fields that initViews uses, so they must run before initViews.
        lockView = (GestureLockView) findView(R.id.login_lock_view);
        forgetGestureButton = (TextView) findView(R.id.forget_gesture_btn);
        switchLoginButton = (TextView) findView(R.id.switch_login_btn);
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
    protected void handleEvent(CodedValue codedValue) {

    }

    @Override
    public <T> void deliverResult(String tag, EventMode mode, T data) {
        // Reached after phone verification in the forget flow. The dialog is closed and the next
        // screen opened, then the user's saved gesture and its flag are cleared so the old pattern
        // is not loaded again.
        verifyHelper.hide();
        openActivityAndFinish(GestureLockActivity.class);
        configPrefs.putValue(userInfoPrefs.getString("user_no") + AppConfig.gestureKey, null);
        configPrefs.putBoolean2(userInfoPrefs.getString("user_no") + AppConfig.gestureFlagKey, false);
        // The application-wide screen receiver is unregistered only on this reset path, not on a
        // normal gesture login.
        HsApplication.instance.unregisterScreenReceiver();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_gesture_btn:
                verifyHelper = new PhoneInputDialog(context);
                verifyHelper.setUserInfo(userInfoPrefs);
                verifyHelper.show();
                verifyHelper.setListener(new GestureLockLoginKeyListener(this));
                break;
            case R.id.switch_login_btn:
                // Calls openActivity and then finish, so this screen does not stay under the login
                // screen.
                openActivity(LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 首页禁用返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        // Key presses arrive here as ACTION_DOWN, so every key, back included, returns false and
        // skips the base-class handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The screen-on flag is cleared on every resume of this screen, before the base class's
        // onResume runs; the receiver stays registered, so the next screen-on locks again.
        HsApplication.screenOn =false;
        super.onResume();
    }
}
