/*
 * Lets the user change their login password using three secure input fields. A shared text watcher
 * enables the submit button only while all three fields hold input. On submit, validateInput
 * checks the new password's format, then that the confirmation matches, then that it differs from
 * the old one. Only after these checks pass is "modify_pwd" sent with the old and new values.
 * deliverResult treats any reply as success, showing a message and closing the screen.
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
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSSipEditText;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private View forgotPwdView;
    private HSSipEditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    private HSButton submitButton;

    private CommonEventHandler presenter;

    /**
     * The checks run in a fixed order, and only the first failure is reported. Example: a new
     * password that passes the format check but differs from the confirmation shows
     * verify_pwd_is_inequality. A matching pair that equals the old password shows not_self.
     */
    private boolean validateInput() {

        boolean valid = true;
        int msgId = 0;
        if (!InputUtils.isPasswordFormat(InputUtils.getViewText(newPwdEdit))) {
            valid = false;
            msgId = R.string.error_pwd_format_reminder;
        } else if (!TextUtils.equals(InputUtils.getViewText(newPwdEdit), InputUtils.getViewText(confirmPwdEdit))) {
            valid = false;
            msgId = R.string.verify_pwd_is_inequality;
        } else if (TextUtils.equals(InputUtils.getViewText(newPwdEdit), InputUtils.getViewText(oldPwdEdit))) {
            valid = false;
            msgId = R.string.not_self;
        }
        if (!valid) {
            showMessage(msgId);
        }
        return valid;
    }

    private void updateSubmitState() {
        // The button depends only on whether each field is empty; the content rules are left to
        // validateInput on submit.
        boolean complete = oldPwdEdit.getInputLength() > 0 && newPwdEdit.getInputLength() > 0 && confirmPwdEdit.getInputLength() > 0;
        submitButton.setEnabled(complete);
    }

    // -----------------------------------------------------------------
    // implementation
    // -----------------------------------------------------------------

    private class InputWatcher extends SimpleTextWatcher {

        private View view;

        /**
         * Keeps the view it was made for, but onChanged rechecks all three fields, whichever one
         * changed.
         */
        InputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onChanged(CharSequence charSequence) {
            updateSubmitState();
        }
    }


    // -----------------------------------------------------------------
    // override
    // -----------------------------------------------------------------

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.MINE0026);

        // Both the forgot-password link and the submit button are handled in onClick.
        forgotPwdView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        oldPwdEdit.setTextWatcherListener(new InputWatcher(oldPwdEdit));
        newPwdEdit.setTextWatcherListener(new InputWatcher(oldPwdEdit));
        confirmPwdEdit.setTextWatcherListener(new InputWatcher(oldPwdEdit));

        presenter = new CommonEventHandler(activityContext, this);
    }

    @Override
    protected void initViews2() {

        forgotPwdView = findView(R.id.text_forgot_pwd);
        oldPwdEdit = findView(R.id.old_pwd_edit);
        newPwdEdit = findView(R.id.new_pwd_edit);
        confirmPwdEdit = findView(R.id.confirm_pwd_edit);
        submitButton = findView(R.id.btn_submit);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public <T> void deliverResult(String action, EventMode eventMode, T value) {
        // Shown for any delivered result, whatever the action.
        showProgressDialog("密码修改成功");
        finish();
    }

    // -----------------------------------------------------------------
    // callbacks
    // -----------------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_forgot_pwd:
                // The forgot-password link sends the user to BackPasswordSendSmsAcyivity.
                openActivity(BackPasswordSendSmsAcyivity.class);
                break;
            case R.id.btn_submit:
                if (validateInput()) {
                    // Sends the old and new passwords together in a single request.
                    presenter.sendRequest("modify_pwd", EventMode.EVENT_DATA, helper.buildPasswordResetCodeRequest(InputUtils.getViewText(oldPwdEdit), InputUtils.getViewText(newPwdEdit)));
                }
                break;
        }
    }
}
