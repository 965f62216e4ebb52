/*
 * Screen for setting or changing the trade password. The password view reports input through
 * PayPwdInputListener, and a CommonEventHandler built in initViews sends requests and calls back
 * deliverResult or showFailure. Intent extras supply an existing password, ids and a navigation
 * tag. On success a message chosen by the request tag is shown; failures either close the screen
 * or reset the input.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.presenter.CommonEventHandler;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.util.KeyboardHelper;
import com.wellebex.yr.universal.library.view.passwordview.HSPasswordView;

import org.greenrobot.eventbus.EventBus;

/**
 * 交易密码设置
 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    TextView tipView;


    HSPasswordView passwordView;

    /**
     * 输入的密码
     */
    String inputPwd;

    CommonEventHandler presenter;

    /**
     * Intent过来的密码
     */
    String payPass;


    String tattedId;


    String tattedCode;

    String navigateTag;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_paypwd;
    }


    @Override
    protected void initViews2() {
        this.tipView = (TextView) findView(R.id.tip);
        this.passwordView = (HSPasswordView) findView(R.id.passwordView);
    }

    @Override
    protected void initViews() {
        this.titleView.setText(R.string.title_set_paypwd);
        this.presenter = new CommonEventHandler(activityContext, this);
        this.passwordView.setOnPasswordChangedListener(new PayPwdInputListener(this));
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Key case differs between extras (tattedCode against the upper-case keys), so senders
        // must use each key exactly as written.
        payPass = extras.getString("PAYPASS");
        tattedId = extras.getString("TATTEDID");
        tattedCode = extras.getString("tattedCode");
        navigateTag = extras.getString("NAVIGATE_TAG");
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public <T> void deliverResult(String tag, EventMode what, T rsp) {
        this.passwordView.hideSoftInput(this);
        // Only a first-time set stores if_paypass true and posts 8197; a modify shows its own
        // message without either, and any other tag falls back to the set message. The screen
        // closes in every case.
        if (TextUtils.equals(tag, "set_paypassword")) {
            showProgressDialog("交易密码设置成功");
            EventBus.getDefault().post(new CodedValue<>(8197));
            userInfoPrefs.putBoolean("if_paypass", true);
        } else if (TextUtils.equals(tag, "modify_paypassword")) {
            showProgressDialog("交易密码修改成功");
        } else {
            showProgressDialog("交易密码设置成功");
        }
        finish();
        this.passwordView.hideSoftInput(this);

    }

    @Override
    public void showFailure(String tag, String rsp) {
        // Response code 4001016 is handled like the set path: if_paypass is stored true, the
        // keyboard is hidden and the screen closes.
        if (TextUtils.equals(JsonUtils.getStringFromJson(rsp, "respcode"), "4001016")) {
            userInfoPrefs.putBoolean("if_paypass", true);
            KeyboardHelper.getInstance(this).hideKeyboardFromWindow();
            finish();
        } else {
            // 4001022 also clears inputPwd and resets the tip to the first-step title, so entry
            // starts over; every other code only clears the typed digits.
            if (TextUtils.equals(JsonUtils.getStringFromJson(rsp, "respcode"), "4001022")) {
                inputPwd = "";
                tipView.setText(R.string.pwd_set_title_one);
            }
            this.passwordView.clearPassword();
        }
    }
}
