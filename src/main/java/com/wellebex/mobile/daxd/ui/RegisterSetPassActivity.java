/*
 * Runs the last registration screen: it starts the SMS resend countdown on entry, asks for two
 * protocol texts, checks the form on submit and, after a successful register reply, stores the
 * account in preferences and shows a success dialog. Requests go out through an SmsHandler, and
 * replies are handled in deliverResult by the tag they were sent with, while failures reach
 * showFailure. The checked radio button decides which builder argument carries the invite code,
 * and validateInput must pass before any register request is sent. On destroy the countdown is
 * saved and the phone number is kept under REGISTER_PHONE.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.presenter.SmsHandler;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.widget.ProtocolView;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.widget.HSEditText;
import com.wellebex.yr.universal.library.widget.HSSipEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Final registration step. It takes the SMS code from a plain edit and the password from a
 * secure edit, plus an optional invite code, and registers the phone number passed in the intent
 * extras.
 */
public class RegisterSetPassActivity extends BaseActivity implements View.OnClickListener {
    private View submitButton;
    private TextView tipText;
    private ValidateButton sendSmsButton;
    private HSEditText passwordEdit;
    private HSSipEditText sipPasswordEdit;
    HSEditText inviteCodeEdit;
    private RadioGroup radioGroup;
    private ProtocolView protocolView;
    TextView inviteHintText;
    private SmsHandler registerPresenter;
    private String phoneNumber;
    /**
     * Sent with the register request; it starts as the TATTEDID extra and is replaced by the data
     * of any reply whose tag matches none of the handled ones.
     */
    private String tattedId;
    /**
     * Built in initViews and again on a successful register; onDestroy writes to it, so it has to
     * be set by then.
     */
    private EncryptedPrefs configPrefs = null;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reg_setpass;
    }

    @Override
    protected void initViews2() {
        submitButton = findView(R.id.btn_submit);
        tipText = findView(R.id.tv_tip);
        sendSmsButton = findView(R.id.btn_send_sms);
        protocolView = findView(R.id.protocolView);
        passwordEdit = findView(R.id.set_pass_edit);
        sipPasswordEdit = findView(R.id.edit_sippwd);
        inviteCodeEdit = findView(R.id.invitecode_edit);
        radioGroup = findView(R.id.radioGroup);
        inviteHintText = findView(R.id.invite_hint_text);
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.reg_set_pass);
        registerPresenter = new SmsHandler(activityContext, this);
        // The tip shows the phone number with its middle masked by InputUtils.maskMiddle, so it
        // relies on phoneNumber having been read from the extras.
        tipText.setText(activityContext.getString(R.string.reg_set_pass_tip, InputUtils.maskMiddle(phoneNumber)));

        submitButton.setOnClickListener(this);
        configPrefs = new EncryptedPrefs(this, "mc_config");
        sendSmsButton.setOnClickListener(this);
        // Resetting and then restarting starts a fresh resend countdown as soon as the screen
        // opens; onDestroy keeps its state with saveCountdown.
        sendSmsButton.resetCountdown();
        sendSmsButton.restartCountdown();

        radioGroup.setOnCheckedChangeListener(new RegisterTypeCheckListener(this));
        // The listener is attached first so that this tr_phone selection also reaches
        // RegisterTypeCheckListener.
        radioGroup.check(R.id.tr_phone);

        // Protocol type "1" and type "2" are queried separately. Their replies come back in
        // deliverResult under these same tags. The privacy policy entry below is added locally without a
        // request.
        registerPresenter.sendRequest("query_protocol", EventMode.EVENT_PROGRESS, helper.buildProtocolRequest("1"));
        registerPresenter.sendRequest("query_protocol_credit", EventMode.EVENT_PROGRESS, helper.buildProtocolRequest("2"));
        ProtocolModel module = new ProtocolModel();
        module.setProtocolName("隐私政策");
        protocolView.addProtocol(module);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Both extras default to an empty string when absent, so neither field gets null from
        // here.
        phoneNumber = extras.getString("PHONENUM", "");
        tattedId = extras.getString("TATTEDID", "");
    }

    @Override
    public <T> void deliverResult(String tag, EventMode mode, T data) {
        // A successful register reply: userId and pfOrgId are read from the reply data, the phone
        // number goes into both preference stores, and the login flags are set before the success
        // dialog opens.
        if ("request".equals(tag)) {
            String userId = JsonUtils.getStringField(data, "userId");
            String orgId = JsonUtils.getStringField(data, "pfOrgId");
            userInfoPrefs.putString2("mobile", phoneNumber);
            configPrefs = new EncryptedPrefs(activityContext, "mc_config");
            configPrefs.putString2("mobile", phoneNumber);
            configPrefs.putString2("pfOrgId", orgId);
            userInfoPrefs.putString2("user_no", userId);
            userInfoPrefs.putBoolean2("activeStatus", true);
            userInfoPrefs.putBoolean2("is_login", true);
            new CommonDialog(activityContext, CommonDialog.DialogType.REGISTER_SUCCESS).show()
                    .setSelectListener(new RegisterSetPassCallback(this));
            // Posts a CodedValue with code 8212 on the default EventBus for any subscriber
            // listening for it.
            EventBus.getDefault().post(new CodedValue<>(8212));
        } else if ("query_protocol".equals(tag)) {
            String result = (String) data;
            // An empty type 1 reply hides the whole protocol view, including the privacy entry
            // added in initViews; an empty type 2 reply below only skips its own entry.
            if (result.isEmpty()) {
                protocolView.setVisibility(View.GONE);
                return;
            }
            // The reply string is parsed by Gson into a ProtocolModel using the TypeToken's type,
            // then given a fixed display name before it is added.
            ProtocolModel model = new Gson().fromJson(result, new RegisterProtocolTypeToken(this).getType());
            model.setProtocolName("用户注册协议");
            protocolView.addProtocol(model);
        } else if ("query_protocol_credit".equals(tag)) {
            String credit = (String) data;
            if (credit.isEmpty()) {
                return;
            }
            ProtocolModel model = new Gson().fromJson(credit, new RegisterSetPassProtocolTypeToken(this).getType());
            model.setProtocolName("征信授权协议");
            protocolView.addProtocol(model);
        } else {
            // Any other tag stores its data as the new tattedId, which the next register request
            // then carries.
            tattedId = (String) data;
        }

    }

    @Override
    public void showFailure(String tag, String msg) {
        // Only a failed send_sms request is handled: it resets the resend countdown. Other
        // failures change nothing in this class.
        if ("send_sms".equals(tag)) {
            sendSmsButton.resetCountdown();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_sms:
                registerPresenter.sendRequest("send_sms", EventMode.EVENT_DATA, helper.buildMobileCheckRequest(phoneNumber, 1));
                break;
            case R.id.btn_submit:
                String password = InputUtils.getViewText(passwordEdit);
                String sipPassword = InputUtils.getViewText(sipPasswordEdit);
                if (validateInput(password, sipPassword)) {
                    // The invite code goes into the fifth argument of buildRegisterRequest in
                    // tr_phone mode and into the sixth otherwise, with an empty string in the
                    // unused slot. Example: tr_phone with invite text X sends X and then an empty
                    // string.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.tr_phone) {
                        registerPresenter.sendRequest("request", EventMode.EVENT_DATA,
                                helper.buildRegisterRequest(phoneNumber, sipPassword, tattedId, password,
                                        InputUtils.getViewText(inviteCodeEdit),
                                        ""));
                    } else {
                        registerPresenter.sendRequest("request", EventMode.EVENT_DATA,
                                helper.buildRegisterRequest(phoneNumber, sipPassword, tattedId, password,
                                        "", InputUtils.getViewText(inviteCodeEdit)));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order: SMS code length, secure password format, protocol
     * agreement, then the invite code. The first failure shows a message and returns false. An
     * empty invite code always passes.
     */
    private boolean validateInput(String password, String sipPassword) {
        // The plain edit's text must be exactly the length set by the max_transaction_len integer
        // resource; both shorter and longer text fail.
        if(password.length() != activityContext.getResources().getInteger(R.integer.max_transaction_len)) {
            showProgressDialog(R.string.valid_transaction_len);
            return false;
        }
        if (!InputUtils.isPasswordFormat(sipPassword)) {
            showProgressDialog(R.string.valid_smspass);
            return false;
        } else if (!protocolView.isChecked()) {
            showProgressDialog("请阅读并同意注册协议");
            return false;
        } else if (InputUtils.isViewEmpty(inviteCodeEdit)) {
            return true;
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.tr_phone &&
                !InputUtils.isEmail(InputUtils.getViewText(inviteCodeEdit))) {
            // In tr_phone mode a non-empty invite code must pass isEmail here and then also
            // isAlphanumeric below; in the other mode only isAlphanumeric applies.
            showProgressDialog("推荐人手机号格式不对");
            return false;
        } else if (!InputUtils.isAlphanumeric(InputUtils.getViewText(inviteCodeEdit))) {
            showProgressDialog("推荐码格式不对");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Both writes run before super.onDestroy.
        sendSmsButton.saveCountdown();
        configPrefs.putString2("REGISTER_PHONE", phoneNumber);
        super.onDestroy();
    }
}
