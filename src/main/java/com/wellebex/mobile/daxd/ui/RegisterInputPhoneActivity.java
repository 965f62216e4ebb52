/*
 * First registration screen. The entered number is checked with InputUtils.isEmail and sent
 * through the send_sms request. The reply is taken as an id and passed, with the number, to
 * RegisterSetPassActivity. Event code 8196 closes the screen, and destroying it removes
 * REGISTER_PHONE from the mc_config encrypted prefs.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.presenter.SmsHandler;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSEditText;

public class RegisterInputPhoneActivity extends BaseActivity implements View.OnClickListener {

    private View sendSmsButton;
    private EncryptedPrefs phoneCache;

    private HSEditText phoneInput;

    private SmsHandler smsPresenter;
    private String tattedId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reg_input_phone;
    }

    @Override
    protected void initViews() {
        // onDestroy depends on phoneCache, so initViews must run before the activity is destroyed.
        phoneCache = new EncryptedPrefs(this, "mc_config");
        smsPresenter = new SmsHandler(activityContext, this);
        titleView.setText(R.string.register_get_sms_code);
        sendSmsButton.setOnClickListener(this);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        sendSmsButton = findView(R.id.send_validate_sms_btn);
        phoneInput = findView(R.id.phone_number_input);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected void handleEvent(CodedValue event) {
        super.handleEvent(event);
        if (event.getCode() == 8196) {
             finish();
        }
    }

    @Override
    public <T> void deliverResult(String id, EventMode mode, T result) {
        // Every reply is treated as the send_sms result whatever its id and cast to String; the
        // number is read from the input again rather than kept from the click.
        tattedId = (String) result;
        Bundle bundle = new Bundle();
        bundle.putString("PHONENUM", InputUtils.getViewText(phoneInput));
        bundle.putString("TATTEDID", tattedId);
        openActivityWithExtras(RegisterSetPassActivity.class, bundle);
    }

    @Override
    public void showFailure(String id, String error) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_validate_sms_btn) {
            String phone = InputUtils.getViewText(phoneInput);
            // If the check fails, the hint_phone text is shown through showProgressDialog and no
            // request is sent.
            if(InputUtils.isEmail(phone)) {
                smsPresenter.sendRequest("send_sms", EventMode.EVENT_DATA, helper.buildMobileCheckRequest(phone,1));
            }else {
                showProgressDialog(R.string.hint_phone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The cached registration number is cleared whenever this screen is destroyed, including
        // after event 8196 finishes it.
        phoneCache.remove("REGISTER_PHONE");
        super.onDestroy();
    }
}
