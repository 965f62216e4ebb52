/*
 * First step of resetting the payment password: the user enters a real name and an ID card number.
 * The number is upper-cased and checked with InputUtils.isIdCardNumber before a "checkidentity"
 * request is sent. A successful check chains straight into a "send_sms" request to the mobile
 * stored in userInfoPrefs. That reply's String is passed as TATTEDID to BackPaypwdSmsVAcyivity,
 * and this screen finishes. Both requests report to the same deliverResult, so the identifier
 * decides which step ran. The screen also closes on event code 8194.
 */
package com.wellebex.mobile.daxd.ui;

import android.annotation.SuppressLint;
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
import com.wellebex.yr.universal.library.widget.HSEditText;

public class BackPaypwdNameVAcyivity extends BaseActivity implements View.OnClickListener {

    private HSButton nextButton;
    private HSEditText nameInput;
    private HSEditText idCardInput;

    private CommonEventHandler presenter;

    /**
     * True only when both fields, read through InputUtils.getViewText, are non-empty.
     */
    private boolean isFormFilled() {
        return !TextUtils.isEmpty(InputUtils.getViewText(nameInput))
                && !TextUtils.isEmpty(InputUtils.getViewText(idCardInput));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.back_paypwd_name_v_activity;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.backpaypwd_name_v);
        nextButton.setOnClickListener(this);
        // Both fields get a watcher, so an edit in either one re-runs the check.
        idCardInput.addTextChangedListener(new NameFormWatcher());
        nameInput.addTextChangedListener(new NameFormWatcher());
        presenter = new CommonEventHandler(activityContext,this);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        nextButton = (HSButton) findView(R.id.submitBtn);
        nameInput = (HSEditText) findView(R.id.realInputName);
        idCardInput = (HSEditText) findView(R.id.inputIdCard);
    }

    @Override
    protected void handleEvent(CodedValue event) {
        super.handleEvent(event);
        // The base handler runs first; only then does 8194 close this screen.
        if (event.getCode() == 8194){
            finish();
        }
    }

    @Override
    public <T> void deliverResult(String identifier, EventMode mode, T result) {
        if ("checkidentity".equals(identifier)){
            // Second stage of the chain: the identity check passed, so a code is requested for the
            // mobile stored in userInfoPrefs.
            presenter.sendRequest("send_sms", EventMode.EVENT_DATA,
                    helper.buildMobileCheckRequest(userInfoPrefs.getString("mobile"), Integer.valueOf(0)));
        }else {
            // Any identifier other than "checkidentity" is treated as the "send_sms" reply, and
            // its result is cast to String.
            Bundle bundle = new Bundle();
            bundle.putString("TATTEDID", (String) result);
            openActivityWithExtrasAndFinish(BackPaypwdSmsVAcyivity.class, bundle);
        }
    }

    @Override
    public void showFailure(String identifier, String message) {

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                // toUpperCase uses the default locale, which is what the DefaultLocale suppression
                // covers. A lowercase letter in the number therefore reaches the check in
                // uppercase.
                String idCard = InputUtils.getViewText(idCardInput).toUpperCase();
                if (InputUtils.isIdCardNumber(idCard)) {
                    presenter.sendRequest("checkidentity", EventMode.EVENT_UNCOLSEPROGRESS,
                            helper.buildRealNameRequest(InputUtils.getViewText(nameInput),idCard));
                } else {
                    // An invalid number sends nothing and shows the hint through
                    // showProgressDialog.
                    showProgressDialog(R.string.idcard_input_error);
                }
                break;
        }
    }

    private class NameFormWatcher extends SimpleTextWatcher {
        @Override
        public void onChanged(CharSequence filtered) {
            // Enables the button once both fields hold text.
            if (isFormFilled()) {
                nextButton.setEnabled(true);
            }
        }
    }
}
