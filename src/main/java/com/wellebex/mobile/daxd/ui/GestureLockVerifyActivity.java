/*
 * Gesture verification with a limited number of tries. initViews loads the user's saved gesture
 * and the remaining error count, GestureLockVerifyCallback handles each completed pattern, and
 * onStop writes the count back so it survives leaving the screen. The forget button opens a
 * PhoneInputDialog. Its success reaches deliverResult, which clears the saved gesture and sends
 * the user to GestureLockActivity.
 */
package com.wellebex.mobile.daxd.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.dialog.PhoneInputDialog;
import com.wellebex.mobile.daxd.presenter.LoanUserInfoPresenter;
import com.wellebex.yr.universal.library.widget.GestureLockView;

/**
 * Content:手势密码
 **/
public class GestureLockVerifyActivity extends BaseActivity implements View.OnClickListener {

    private GestureLockView lockView;
    private TextView tipText;
    private TextView forgetGestureButton;
    LoanUserInfoPresenter presenter;
    PhoneInputDialog verifyHelper;
    /**
     * When true, onStop stores 5 instead of the remaining tries.
     */
    boolean skipErrorSave;
    private View footerView;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gesture_lock_verify;
    }

    @Override
    protected void initViews() {
        presenter = new LoanUserInfoPresenter(context, this);
        setStatusBarTint(new ColorDrawable(getResources().getColor(R.color.app_main_background_color)));
        tipText.setTextColor(Color.rgb(160, 162, 185));
        String key = configPrefs.getString(userInfoPrefs.getString("user_no") + AppConfig.gestureKey);
        lockView.setKeySet(key);
        // The default of 5 applies when max_error has never been stored.
        lockView.setMaxerr(configPrefs.getInt("max_error", 5));
        lockView.setOnCompleteListener(new GestureLockVerifyCallback(this));
        forgetGestureButton.setOnClickListener(this);
        footerView.setOnClickListener(this);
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
    public <T> void deliverResult(String tag, EventMode mode, T data) {
        // verifyHelper exists only once the forget button has been tapped, which is the flow that
        // leads here.
        verifyHelper.hide();
        openActivityAndFinish(GestureLockActivity.class);
        configPrefs.putValue(userInfoPrefs.getString("user_no") + AppConfig.gestureKey, null);
        configPrefs.putBoolean2(userInfoPrefs.getString("user_no") + AppConfig.gestureFlagKey, false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_gesture_btn:
                verifyHelper = new PhoneInputDialog(context);
                verifyHelper.setUserInfo(userInfoPrefs);
                verifyHelper.show();
                verifyHelper.setListener(new GestureLockVerifyKeyListener(this));
                break;
            // btn_back is the footerView id, so the footer simply closes the screen.
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onStop() {
        // Trace: if getMaxerr reports 3, then 3 is stored and read back by setMaxerr on the next
        // open. A negative value, or skipErrorSave set, stores 5, so the next open starts with the
        // full count.
        int error = lockView.getMaxerr();
        if (error < 0 || skipErrorSave) {
            configPrefs.putInt2("max_error", 5);
        } else {
            configPrefs.putInt2("max_error", error);
        }
        super.onStop();
    }
}
