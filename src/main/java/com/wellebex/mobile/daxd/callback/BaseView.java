/*
 * Screen callbacks a presenter drives: progress, an error page with a reload click listener,
 * toasts and messages, plus the DataCallback results.
 */
package com.wellebex.mobile.daxd.callback;

import android.view.View;

public interface BaseView extends DataCallback {
    void showProgress();

    void showErrorPage(int errorCode, String errorMsg, View.OnClickListener reloadListener);

    void showToast(String msg);

    void hideProgress();

    void showMessage(String msg);
}
