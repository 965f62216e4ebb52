/*
 * Handles phone and password login and links to registration, password recovery, the user
 * agreement and the privacy policy. Opening the screen ends any current session: initViews and
 * onResume both post event 8213 and clear userInfoPrefs while "is_login" is set. The login button
 * sends a request through LoanUserInfoPresenter only once the agreement box is ticked and both
 * fields hold text. deliverResult then either opens the fetched protocol page, or stores the
 * returned UserInfo in preferences and userInfoPrefs and routes to account activation or closes
 * the screen.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.bean.modle.UserInfo;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.mobile.daxd.presenter.LoanUserInfoPresenter;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSEditText;
import com.wellebex.yr.universal.library.widget.HSSipEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private HSSipEditText passwordEdit;
    private HSEditText phoneEdit;
    private HSButton loginButton;
    private CheckBox agreeCheckBox;
    private TextView privacyText;
    private TextView protocolText;
    private View forgotPasswordView;
    private View registerView;

    private LoanUserInfoPresenter loginPresenter;
    /**
     * A separate encrypted "mc_config" store. Its saved "mobile" prefills the phone field, and the
     * userInfoPrefs.clear calls here do not touch it.
     */
    protected EncryptedPrefs preferences = null;

    /**
     * Enables login only when the phone field is non-empty and the password field holds at least
     * one character. For example, a filled phone with password length 0 keeps the button disabled.
     */
    final void updateLoginButton() {
        boolean b = !InputUtils.isViewEmpty(phoneEdit) && passwordEdit.getInputLength() > 0;
        loginButton.setEnabled(b);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Must be created before phoneEdit.setText reads the saved mobile further down.
        preferences = new EncryptedPrefs(activityContext, "mc_config");
        titleView.setText(R.string.login);
        registerView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        loginPresenter = new LoanUserInfoPresenter(activityContext, this);

        //退出登录
        if (userInfoPrefs.getBooleanOrFalse("is_login")) {
            // Event 8213 is posted while the old user data still exists; only then are the prefs
            // cleared and the screen receiver unregistered.
            EventBus.getDefault().post(new CodedValue<>(8213));
            userInfoPrefs.clear(activityContext);
            HsApplication.instance.unregisterScreenReceiver();
        }
        // Prefills the phone number stored by the last successful login reply in deliverResult.
        phoneEdit.setText(preferences.getString("mobile"));
        phoneEdit.addTextChangedListener(new LoginTextWatcher(this));
        passwordEdit.setTextWatcherListener(new LoginTextWatcher(this));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        registerView = findView(R.id.tv_register);
        passwordEdit = (HSSipEditText) findView(R.id.et_password);
        phoneEdit = (HSEditText) findView(R.id.et_phone);
        loginButton = (HSButton) findView(R.id.btn_login);
        forgotPasswordView = findView(R.id.tv_forgetpsw);
        privacyText = (TextView) findView(R.id.tv_privacy);
        protocolText = (TextView) findView(R.id.tv_protocol);
        agreeCheckBox = (CheckBox) findView(R.id.cb_join_planned);

    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected void handleEvent(CodedValue event) {
        // Event code 8201 closes this screen; all other codes are ignored.
        if (event.getCode() == 8201) {
            finish();
        }
    }

    @Override
    public <T> void deliverResult(String action, EventMode eventMode, T data) {
        if (action != "query_userinfo") {
            // The protocol reply is a JSON string parsed into ProtocolModel, whose name and URL
            // open WebActivity. The return keeps it out of the login branch below.
            if (action.equals("query_protocol")) {
                Gson gson = new Gson();
                ProtocolModel model = gson.fromJson((String) data, new LoginProtocolTypeToken(this).getType());
                Bundle bd = new Bundle();
                bd.putString("BUNDLE_KEY_TITLE", model.getProtocolName());
                bd.putString("BUNDLE_KEY_URL", model.getUrl());
                openActivityWithExtras(WebActivity.class, bd);
                return;
            }

            // Every other action is treated as the login reply, with data cast to UserInfo. Status
            // strings become flags: "1" means true for realStatus and if_paypass. A sexType of "0"
            // maps to 男, and any other value, including null, maps to 女.
            UserInfo resp = (UserInfo) data;
            preferences.putString2("pfOrgId", resp.getPfOrgId());
            preferences.putString2("mobile", resp.getMobile());
            userInfoPrefs.putString2("user_no", resp.getUserId());
            userInfoPrefs.putBoolean2("realStatus", "1".equals(resp.getRealStatus()));
            userInfoPrefs.putBoolean2("if_paypass", "1".equals(resp.getAccountPwdStatus()));
            userInfoPrefs.putString2("sexTypeCN", "0".equals(resp.getSexType()) ? "男" : "女");
            userInfoPrefs.putBoolean2("is_login", true);
            // As at launch (SplashActivity), the screen receiver follows the user's gesture flag.
            if (configPrefs.getBooleanOrFalse(resp.getUserId() + AppConfig.gestureFlagKey)) {
                HsApplication.instance.registerScreenReceiver();
            }
            userInfoPrefs.putString2("idKind", resp.getIdKind());
            userInfoPrefs.putString2("idNo", resp.getIdNo());
            userInfoPrefs.putString2("userName", resp.getUserName());
            userInfoPrefs.putString2("mobile", resp.getMobile());
            userInfoPrefs.putValue("unReadCount", resp.getUnReadCount());
            userInfoPrefs.putString2("userAccount", resp.getUserAccount());
            userInfoPrefs.putString2("completeStep", resp.getCompleteStep());
            // An activeStatus of "0" stores false and opens ActivateAccountActivity while this
            // screen stays open. Any other value, including null, stores true, posts event 8212
            // and finishes.
            if (TextUtils.equals(resp.getActiveStatus(), "0")) {
                userInfoPrefs.putBoolean2("activeStatus", false);
                openActivity(ActivateAccountActivity.class);
            } else {
                userInfoPrefs.putBoolean2("activeStatus", true);
                EventBus.getDefault().post(new CodedValue<>(8212));
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Set only by the cases that just open another screen; it is opened once after the switch.
        Class otherActivity = null;
        switch (view.getId()) {
            case R.id.btn_login:
                //验证同意协议是否勾选
                if (!agreeCheckBox.isChecked()) {
                    showProgressDialog("请认真阅读并同意用户协议和隐私政策！");
                    return;
                }
                String blackBox = null;
                if (!TextUtils.isEmpty(blackBox)) {
                    preferences.putString2("black_box", blackBox);
                    LogUtils.warn("blackBox:" + blackBox);
                }
                // If either field is empty, err_input_null is shown and no request is sent.
                String psw = InputUtils.getViewText(passwordEdit);
                String phone = InputUtils.getViewText(phoneEdit);
                if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(phone)) {
                    showProgressDialog(R.string.err_input_null);
                    return;
                }
                // The reply comes back through deliverResult and takes its login-reply branch.
                loginPresenter.sendRequest("request", EventMode.EVENT_DATA, helper.buildLoginRequest(phone, psw));
                break;
            case R.id.tv_register:
                otherActivity = RegisterInputPhoneActivity.class;
                break;
            case R.id.tv_protocol:
                // Fetches protocol type "1". The reply is handled by the "query_protocol" branch
                // of deliverResult.
                loginPresenter.sendRequest("query_protocol", EventMode.EVENT_PROGRESS, helper.buildProtocolRequest("1"));
                break;
            case R.id.tv_privacy:
                // The privacy page uses a fixed URL from UrlConfig, so no request is needed.
                Bundle bd = new Bundle();
                bd.putString("BUNDLE_KEY_TITLE", "隐私政策");
                bd.putString("BUNDLE_KEY_URL", UrlConfig.privacyPageUrl);
                openActivityWithExtras(WebActivity.class, bd);
                break;
            case R.id.tv_forgetpsw:
                otherActivity = BackPasswordSendSmsAcyivity.class;
                break;


        }
        if (otherActivity != null) {
            openActivity(otherActivity);
        }
    }

    @Override
    protected void onResume() {
        // Repeats the logout check before super.onResume. For example, a login reply with
        // activeStatus "0" sets "is_login" and opens activation without finishing; coming back
        // here then clears that session again.
        if (userInfoPrefs.getBooleanOrFalse("is_login")) {
            EventBus.getDefault().post(new CodedValue<>(8213));
            userInfoPrefs.clear(activityContext);
        }
        super.onResume();
    }
}
