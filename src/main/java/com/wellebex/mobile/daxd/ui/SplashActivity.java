/*
 * Launch screen. initViews first closes a repeated launcher start when the task already has a
 * root, then creates the version-update handler, registers the screen receiver if the current user
 * has gesture lock enabled, plays a three-second logo animation and queries the bank list.
 * navigateNext picks the next screen: the guide until it has been seen, the main screen tagged
 * HOME when logged out, otherwise the main screen or account activation depending on activeStatus.
 * A failure from the handler goes straight to navigateNext, and the back key is swallowed.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.presenter.VersionUpdateHandler;
import com.wellebex.mobile.daxd.utils.bindcard.BankCardApi;
import com.wellebex.yr.universal.library.g.ThemeResolver;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    private ImageView logoView;

    private VersionUpdateHandler presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // Only a non-root start whose intent is MAIN with the LAUNCHER category is closed; any
        // other non-root start carries on.
        if (!isTaskRoot()) {
            // 不是任务栈的根且由桌面图标启动时，直接关闭本页面
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        this.presenter = new VersionUpdateHandler(activityContext, this, true);
        logoView.setImageResource(R.drawable.splash_img);
        // The flag key uses the same user_no prefix the gesture screens write, so only an enabled
        // gesture for the current user registers the receiver.
        if (configPrefs.getBooleanOrFalse(userInfoPrefs.getString("user_no")
                + AppConfig.gestureFlagKey)) {
            HsApplication.receiverRegistered = true;
            HsApplication.instance.registerScreenReceiver();
        }
        Animation tranAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.activity_in);
        tranAnimation.setDuration(3000L);
        tranAnimation.setAnimationListener(new SplashAnimationListener(this));
        logoView.startAnimation(tranAnimation);
        BankCardApi.queryBankList();
    }

    @Override
    protected boolean shouldCheckLock() {
        return false;
    }

    @Override
    protected void initViews2() {
        logoView = (ImageView) findViewById(R.id.logo);
    }

    @Override
    protected boolean shouldApplyTheme() {
        return false;
    }

    @Override
    public <T> void deliverResult(String tag, EventMode what, T rsp) {
    }

    @Override
    public void showFailure(String tag, String rsp) {
        navigateNext(isLoggedIn());
    }

    /**
     * 进入下一个页面
     *
     * @param isLogin 是否登陆
     */
    public void navigateNext(boolean isLogin) {
        Class cls = null;
        // The guide check comes first, so even a logged-in user sees the guide until guideFlagKey
        // is true.
        if (!configPrefs.getBooleanOrFalse(AppConfig.guideFlagKey)) {
            cls = GuideActivity.class;
        } else if (!isLogin) {
            // The logged-out path opens MainActivity with NAVIGATE_TAG HOME and returns early,
            // skipping the plain openActivityAndFinish below.
            Bundle bundle = new Bundle();
            bundle.putString("NAVIGATE_TAG", "HOME");
            openActivityWithExtrasAndFinish(MainActivity.class, bundle);
            return;
        } else {
            cls = userInfoPrefs.getBooleanOrFalse("activeStatus") ? MainActivity.class :
                    ActivateAccountActivity.class;
        }
        openActivityAndFinish(cls);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, ahead of any layout inflation.
        ThemeResolver.applyTheme(getApplication(), R.style.AppTheme, R.color.theme_red);
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the user cannot leave the splash with it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
