/*
 * Checks the current transaction password. PasswordInputListener stores the finished input in
 * inputPassword and sends a check_paypass request. Any result then opens SetPayPwdActivity with
 * that password and NAVIGATE_TAG "1" and finishes this screen, while a failure clears the field
 * for another try.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.presenter.CommonEventHandler;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;

public class CheckPayPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private so PasswordInputListener can send the request through it.
     */
    CommonEventHandler payPwdPresenter;
    private TextView hintText;
    private HSPasswordView passwordView;
    /**
     * Set by PasswordInputListener before the request, so it is available when the result arrives.
     */
    String inputPassword;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_check_pay_pass;
    }

    @Override
    protected void initViews() {
        titleView.setText("交易密码校验");
        hintText.setText("请输入原交易密码");
        payPwdPresenter = new CommonEventHandler(context, this);
        passwordView.setOnPasswordChangedListener(new PasswordInputListener(this));
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        hintText = (TextView) findView(R.id.text_hint);
        passwordView = (HSPasswordView) findView(R.id.password_view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_submit) {
            // The submit button leads to BindCardValidateActivity; the password check itself
            // starts from the input listener.
            openActivity(BindCardValidateActivity.class);
        }
    }

    @Override
    public <T> void deliverResult(String tag, EventMode eventMode, T arguments) {
        // The tag is not checked, so any delivered result is treated as a passed check.
        Bundle paypassBundle = new Bundle();
        paypassBundle.putString("PAYPASS", inputPassword);
        paypassBundle.putString("NAVIGATE_TAG", "1");
        openActivityWithExtrasAndFinish(SetPayPwdActivity.class, paypassBundle);
    }

    @Override
    public void showFailure(String tag, String message) {
        // Clearing lets the user type the whole password again, which sends a new check when it is
        // complete.
        passwordView.clearPassword();
    }
}
