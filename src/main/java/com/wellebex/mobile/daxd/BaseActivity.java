package com.wellebex.mobile.daxd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.constant.AppState;
import com.wellebex.mobile.daxd.constant.RequestFactory;
import com.wellebex.mobile.daxd.dialog.LoadingDialog;
import com.wellebex.mobile.daxd.ui.GestureLockLoginActivity;
import com.wellebex.yr.universal.library.base.BaseAppCompatActivity;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.ThemeResolver;

/**
 * Base of the app's screens. It holds the two preference stores and the request builder, binds
 * the common title bar (common_toolbar, toolbar_title and the right-hand subtitle) after the
 * layout is set, runs initViews2 before initViews, opens the gesture lock after screen-on, and
 * gives every BaseView method and base hook a default.
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {

    public Context context = this;
    /**
     * "userInfo" store: user_no, mobile, idNo, is_login...
     */
    public EncryptedPrefs userInfoPrefs;
    /**
     * "mc_config" store: app flags (gesture, guide, privacy, dev_version...).
     */
    public EncryptedPrefs configPrefs;
    /**
     * One request builder under the three names the screens use.
     */
    public RequestFactory helper;
    public RequestFactory requestBuilder;
    public RequestFactory paramHelper;

    public Toolbar toolbar;
    public TextView titleView;
    public TextView titleText;
    public TextView subtitleView;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ready before the base onCreate, which calls handleIntentExtras and initViews.
        userInfoPrefs = new EncryptedPrefs(this, "userInfo");
        configPrefs = new EncryptedPrefs(this, "mc_config");
        helper = new RequestFactory(this);
        requestBuilder = helper;
        paramHelper = helper;
        super.onCreate(savedInstanceState);
        if (shouldApplyTheme()) {
            int tintRes = ThemeResolver.getStatusBarDrawableRes(getApplication());
            if (tintRes > 0) {
                setStatusBarTint(getResources().getDrawable(tintRes));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleText = titleView;
        subtitleView = (TextView) findViewById(R.id.subtitle);
        if (subtitleView == null) {
            subtitleView = (TextView) findViewById(R.id.title2_view);
        }
        if (subtitleView == null) {
            subtitleView = (TextView) findViewById(R.id.subtitle_view);
        }
        // Views are bound here, before getTitleBarView and initViews run.
        initViews2();
    }

    @Override
    protected int getDefaultTheme() {
        if (shouldApplyTheme()) {
            int themeRes = ThemeResolver.getDefaultThemeRes(getApplication());
            if (themeRes > 0) {
                return themeRes;
            }
        }
        return super.getDefaultTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldCheckLock()) {
            // The screen receiver is registered only while the user's gesture lock is on; a
            // screen-on since then asks for the gesture before going on.
            if (HsApplication.receiverRegistered && HsApplication.screenOn) {
                AppState.getInstance().unlocked = false;
                openActivity(GestureLockLoginActivity.class);
            } else {
                AppState.getInstance().unlocked = true;
            }
        }
    }

    // ----------------------------------------------------------------- hooks

    /**
     * Binds the views of the layout; runs right after setContentView, before initViews.
     */
    protected void initViews2() {
    }

    /**
     * Whether the saved app theme and its status-bar tint apply to this screen.
     */
    protected boolean shouldApplyTheme() {
        return true;
    }

    /**
     * Whether this screen asks for the gesture lock after the screen was turned on.
     */
    protected boolean shouldCheckLock() {
        return true;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return true;
    }

    @Override
    protected TransitionType getTransitionType() {
        return TransitionType.RIGHT;
    }

    @Override
    protected View getTitleBarView() {
        return null;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected void handleEvent(CodedValue event) {
    }

    // ----------------------------------------------------------------- title bar

    public void setTitleRes(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Shows the right-hand title-bar view as a button with the drawable on its right.
     */
    public void setTitleRightButton(int drawableRes, String text, View.OnClickListener listener) {
        if (subtitleView == null) {
            return;
        }
        subtitleView.setText(text);
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        subtitleView.setOnClickListener(listener);
        subtitleView.setVisibility(View.VISIBLE);
    }

    public void setToolbarBackground(Drawable drawable) {
        if (toolbar != null) {
            toolbar.setBackgroundDrawable(drawable);
        }
    }

    // ----------------------------------------------------------------- state

    public boolean isLoggedIn() {
        return userInfoPrefs.getBooleanOrFalse("is_login");
    }

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    // ----------------------------------------------------------------- BaseView

    /**
     * Shows the content again in place of the loading or error view.
     */
    @Override
    public void showProgress() {
        hideTitleBar();
    }

    /**
     * Dismisses the progress dialog.
     */
    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismissSafely();
        }
    }

    @Override
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    /**
     * Shows the progress dialog with msg, or with the default loading text when msg is empty.
     */
    @Override
    public void showMessage(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.base_dialog);
        }
        if (TextUtils.isEmpty(msg)) {
            loadingDialog.showLoading();
        } else {
            loadingDialog.showMessage(msg);
        }
    }

    /**
     * A validation message: shown as a toast.
     */
    public void showMessage(int resId) {
        showToastRes(resId);
    }

    /**
     * Shows the error view with its image, text and retry listener in place of getTitleBarView.
     */
    @Override
    public void showErrorPage(int imageRes, String msg, View.OnClickListener retryListener) {
        configureTitleBar(true, imageRes, msg, retryListener);
    }

    public void showEmptyView(int imageRes, String msg, View.OnClickListener listener) {
        configureTitleBar(true, imageRes, msg, listener);
    }

    /**
     * Shows the loading view with msg in place of getTitleBarView.
     */
    public void showLoadingMessage(String msg) {
        configureTitleBar(true, msg);
    }

    @Override
    public <T> void deliverResult(String action, EventMode mode, T response) {
    }

    @Override
    public void showFailure(String errorCode, String errorMsg) {
    }

    public void showLoading(String msg) {
        showMessage(msg);
    }

    public void hideLoading() {
        hideProgress();
    }

    public void showLoadingDialog(String msg) {
        showMessage(msg);
    }

    public void dismissLoadingDialog() {
        hideProgress();
    }

    public void dismissProgress() {
        hideProgress();
    }
}
