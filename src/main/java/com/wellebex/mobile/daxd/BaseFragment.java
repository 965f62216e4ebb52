package com.wellebex.mobile.daxd;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.constant.RequestFactory;
import com.wellebex.mobile.daxd.dialog.LoadingDialog;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.d.CodedValue;

/**
 * Base of the app's fragments. It holds the host activity, the two preference stores and the
 * request builder, runs initView(root) before the library's initViews, and gives every hook and
 * BaseView method a default.
 */
public abstract class BaseFragment extends com.wellebex.yr.universal.library.base.BaseFragment implements BaseView {

    public Activity activity;
    /**
     * "userInfo" store.
     */
    public EncryptedPrefs userInfoPrefs;
    /**
     * "mc_config" store.
     */
    public EncryptedPrefs configPrefs;
    public RequestFactory helper;

    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        userInfoPrefs = new EncryptedPrefs(activity, "userInfo");
        configPrefs = new EncryptedPrefs(activity, "mc_config");
        helper = new RequestFactory(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews and getLoadingTargetView use the views bound here, so initView runs first.
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    // ----------------------------------------------------------------- hooks

    /**
     * Binds the views of the fragment's root view.
     */
    protected void initView(View root) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(CodedValue event) {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    // ----------------------------------------------------------------- views

    public <E extends View> E findChildView(View view, int id) {
        return findView(view, id);
    }

    /**
     * Looks the id up in this fragment's root view.
     */
    public <E extends View> E findViewInRoot(int id) {
        return findView(getView(), id);
    }

    public void openActivityWithExtras(Class<?> toActivity, Bundle bundle) {
        openActivity(toActivity, bundle);
    }

    public void showEmptyLayout(int imageRes, String msg, View.OnClickListener listener) {
        showStatus(true, imageRes, msg, listener);
    }

    // ----------------------------------------------------------------- BaseView

    /**
     * Shows the content again in place of the loading or error view.
     */
    @Override
    public void showProgress() {
        super.hideLoading();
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
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short centred message; an empty message shows nothing.
     */
    @Override
    public void showMessage(String msg) {
        showMessage2(msg);
    }

    /**
     * Shows the error view with its image, text and retry listener in place of
     * getLoadingTargetView (nothing when the fragment has none).
     */
    @Override
    public void showErrorPage(int imageRes, String msg, View.OnClickListener retryListener) {
        if (getLoadingTargetView() != null) {
            showStatus(true, imageRes, msg, retryListener);
        }
    }

    @Override
    public <T> void deliverResult(String action, EventMode mode, T response) {
    }

    @Override
    public void showFailure(String errorCode, String errorMsg) {
    }

    /**
     * Shows the progress dialog with msg, or with the default loading text when msg is empty.
     */
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.base_dialog);
        }
        if (TextUtils.isEmpty(msg)) {
            loadingDialog.showLoading();
        } else {
            loadingDialog.showMessage(msg);
        }
    }

    /**
     * Dismisses the progress dialog and shows the content again.
     */
    @Override
    public void hideLoading() {
        hideProgress();
        super.hideLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }
}
