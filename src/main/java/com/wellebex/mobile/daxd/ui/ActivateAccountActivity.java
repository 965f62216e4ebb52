/*
 * Collects a new password twice and submits an "activate_account" request once it passes the
 * format check and both entries match. On success it stores the active flag, posts two coded
 * events on the event bus, shows a toast and closes. Text watchers on the two secure inputs keep
 * the submit button enabled only while both fields have content. If the screen stops without a
 * successful activation, onStop clears the user preferences, and the toolbar back icon is removed.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.presenter.CommonEventHandler;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSSipEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 激活账户
 */
public class ActivateAccountActivity extends BaseActivity implements View.OnClickListener {

    private HSSipEditText passwordInput;
    private HSSipEditText confirmInput;
    private HSButton submitButton;
    private CommonEventHandler presenter;
    private boolean activated;

    /**
     * Checks the format first and equality second, so a malformed password reports the format hint
     * even when the two entries also differ. Either failure shows its message through
     * showProgressDialog and returns false.
     */
    private boolean validateInput() {
        int messageId = -1;
        if (!InputUtils.isPasswordFormat(InputUtils.getViewText(passwordInput))) {
            messageId = R.string.password_format_error_hint;
        } else if (!TextUtils.equals(InputUtils.getViewText(passwordInput), InputUtils.getViewText(confirmInput))) {
            messageId = R.string.password_confirm_hint_final;
        } else {
            return true;
        }
        showProgressDialog(messageId);
        return false;
    }

    private void updateButtonState() {
        // Only emptiness is checked here; the format and the match are checked later, on click.
        submitButton.setEnabled(passwordInput.getInputLength() > 0 && confirmInput.getInputLength() > 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activate_account_activity;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.activate_account);
        submitButton.setOnClickListener(this);
        passwordInput.setTextWatcherListener(new ActivationInputWatcher());
        confirmInput.setTextWatcherListener(new ActivationInputWatcher());
        // The presenter is given this activity as its receiver, and deliverResult is the callback
        // it reports success to.
        presenter = new CommonEventHandler(activityContext, this);
        toolbar.setNavigationIcon(null);    //激活页面不能返回
    }

    @Override
    protected void initViews2() {
        passwordInput = (HSSipEditText) findView(R.id.activatePassword);
        confirmInput = (HSSipEditText) findView(R.id.confirmPassword);
        submitButton = (HSButton) findView(R.id.submitBtn);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    public <T> void deliverResult(String identifier, EventMode mode, T result) {
        // The active flag is written before the two coded events are posted.
        userInfoPrefs.putBoolean2("activeStatus", true);
        EventBus.getDefault().post(new CodedValue<String>(8212));
        EventBus.getDefault().post(new CodedValue<String>(8201));
        showToast("\u6fc0\u6d3b\u6210\u529f");

        // Set before finish() because onStop runs afterwards and would otherwise clear the user
        // preferences.
        activated = true;
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                if (validateInput()) {
                    // Only the first password goes into the request; the confirmation field is
                    // used only for the local match check.
                    presenter.sendRequest("activate_account", EventMode.EVENT_DATA,
                            helper.buildMobileCodeRequest(InputUtils.getViewText(passwordInput)));
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // Any stop without a successful activation wipes the stored user info, including when the
        // app is just sent to the background.
        if (!activated) {
            userInfoPrefs.clear(activityContext);
        }
        super.onStop();
    }

    private class ActivationInputWatcher extends SimpleTextWatcher {
        @Override
        public void onChanged(CharSequence filtered) {
            updateButtonState();
        }
    }
}
