/*
 * First step of password recovery: reads the entered text, checks it with InputUtils.isEmail and
 * sends a "send_sms" request. The String that comes back is passed, together with the entered
 * text, to BackPasswordSetPassActivity as PHONENUM and TATTEDID. This screen stays on the back
 * stack and closes when the event bus delivers code 8195, which BackPasswordSetPassActivity posts
 * after a successful reset. On destroy it removes the REGISTER_PHONE entry from the mc_config
 * store that the next screen writes.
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

public class BackPasswordSendSmsAcyivity extends BaseActivity implements View.OnClickListener {

    private EncryptedPrefs configStore;
    private HSEditText phoneInput;
    private View sendButton;
    private SmsHandler presenter;
    /**
     * Holds the reply of the last send; it is only forwarded to the next screen.
     */
    private String tattedId;
    @Override
    protected int getLayoutResId() {
        return R.layout.back_paypwd_type_activity;
    }

    @Override
    protected void initViews() {
        configStore = new EncryptedPrefs(this, "mc_config");
        presenter = new SmsHandler(activityContext, this);
        titleView.setText(R.string.backpassword_sms_send);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Required so that handleEvent receives the 8195 code posted by
        // BackPasswordSetPassActivity.
        return true;
    }

    @Override
    protected void initViews2() {
        sendButton = findView(R.id.sendBtn);
        phoneInput = (HSEditText) findView(R.id.inputPhone);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected void handleEvent(CodedValue event) {
        if (event.getCode() == 8195){
            finish();
        }
        // The base handler still runs for every code, including after finish() for 8195.
        super.handleEvent(event);
    }

    @Override
    public <T> void deliverResult(String identifier, EventMode mode, T result) {
        // The success result of "send_sms" is cast to String; "send_sms" is the only request this
        // screen issues.
        tattedId = (String) result;
        Bundle bundle = new Bundle();
        bundle.putString("PHONENUM",InputUtils.getViewText(phoneInput));
        bundle.putString("TATTEDID",tattedId);
        openActivityWithExtras(BackPasswordSetPassActivity.class,bundle);

    }

    /**
     * Empty override, so a failed send produces no reaction from this screen.
     */
    @Override
    public void showFailure(String identifier, String message) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendBtn:
                String  phone = InputUtils.getViewText(phoneInput);
                if (InputUtils.isEmail(phone)){
                    presenter.sendRequest("send_sms", EventMode.EVENT_DATA,
                            helper.buildMobileCheckRequest(phone, Integer.valueOf(2)));
                }else {
                    // Input that fails the check sends nothing and shows the hint through
                    // showProgressDialog.
                    showProgressDialog(R.string.email_format_error_hint);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // BackPasswordSetPassActivity writes this key in its own onDestroy; removing it here drops
        // the value when this screen goes away.
        configStore.remove2("REGISTER_PHONE");
        super.onDestroy();
    }
}
