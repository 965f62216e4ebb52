/*
 * Lets the user bind a bank card by entering the card number, phone number and an SMS code,
 * showing the masked holder name and ID number taken from userInfoPrefs. A CardNoWatcher on the
 * card, phone and BIN views runs updateSubmitState, which turns on the code button only when the
 * agreement is ticked and all three are non-empty. After the first ten card digits change, a BIN
 * lookup is sent, and its reply fills cardBinText. The code button calls bindTask.bindProtocol, or
 * resendSms when alreadyBound is set. The apply reply turns on submit, which calls confirmBind; a
 * confirm success posts an EventBus event.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.presenter.BindCardEventHandler;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.utils.bindcard.BankBindClient;
import com.wellebex.mobile.daxd.widget.ProtocolView;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BindCardUnionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from userInfoPrefs in initViews and passed to the bind, resend-SMS and confirm calls.
     */
    String idNo;
    HSButton applyButton;
    private TextView cardBinText;
    private HSEditText codeEdit;
    private HSEditText phoneEdit;
    private HSEditText cardNoEdit;
    private TextView userNameText;
    private TextView idNoText;
    BindCardEventHandler cardBinRequester;
    private String userName;
    ValidateButton validateButton;
    /**
     * The ten-digit prefix sent in the last BIN lookup, so repeated edits that keep the same
     * prefix send no new request.
     */
    private String lastCardBin;
    /**
     * Set from the bundBankCardApply reply.
     */
    private String applyToken;
    Bundle webBundle;
    private ArrayList<String> pendingNames = new ArrayList<String>();
    BankBindClient bindTask;
    private LinearLayout protocolLayout;
    private ProtocolModel bindProtocol;
    private ProtocolView protocolView;
    /**
     * Chooses resendSms instead of bindProtocol when the code button is tapped.
     */
    boolean alreadyBound;
    private String comeFrom;
    /**
     * Handler(Callback) uses the looper of the thread that constructs the activity, which is the
     * main thread for an activity, so BankBindClient replies reach BindCardUnionHandler on the UI
     * thread.
     */
    private Handler handler = new Handler(new BindCardUnionHandler(this));

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_card_union_pay;
    }

    /**
     * The parent layout of the submit button is used as the title bar view.
     */
    @Override
    protected View getTitleBarView() {
        return (View) applyButton.getParent();
    }

    /**
     * Relies on initViews2 having already looked up the views, because applyButton, protocolView
     * and the edits are used here.
     */
    @Override
    protected void initViews() {
        titleView.setText("确认绑卡");
        bindTask = new BankBindClient(context, handler);
        applyButton.setOnClickListener(this);
        bindProtocol = new ProtocolModel("绑卡协议", "2");
        protocolView.setDatas(bindProtocol);
        protocolView.setOnProtocolCilckListener(new BindCardUnionProtocolListener(this));
        // Ticking the agreement re-checks the code button like the field watchers do.
        protocolView.setOnCheckedChange(checked -> updateSubmitState());
        // The name and ID number come from stored preferences and cannot be edited; the text views
        // show only the masked forms.
        userName = userInfoPrefs.getString("userName");
        idNo = userInfoPrefs.getString("idNo");
        userNameText.setText(InputUtils.maskFirstChar(userName));
        idNoText.setText(InputUtils.maskIdCard(idNo));
        protocolLayout.setOnClickListener(this);
        // Both buttons start disabled: the code button waits for updateSubmitState, and submit
        // waits for a successful apply reply.
        applyButton.setEnabled(false);
        validateButton.setEnabled(false);
        cardBinRequester = new BindCardEventHandler(context, this);
        validateButton.restoreCountdown(false, "BindCardActivity");
        validateButton.setOnClickListener(this);
        // With TYPE_NULL no input method edits the field, so the card number normally arrives
        // through the bankCardNo extra below.
        cardNoEdit.setInputType(InputType.TYPE_NULL);
        comeFrom = getIntent().getStringExtra("come_from");
        String cardNo = getIntent().getStringExtra("bankCardNo");
        // Setting the text fires CardNoWatcher, so a number of ten or more digits starts a BIN
        // lookup right away.
        if (!TextUtils.isEmpty(cardNo)) {
            // Only the last four digits are logged: "6222021234567890" logs "****7890". Math.max
            // keeps substring valid for short values, so "123" logs "****123".
            LogUtils.warn("cardNo: ****" + cardNo.substring(Math.max(0, cardNo.length() - 4)));
            cardNoEdit.setText(cardNo);
        }
        String mobile = userInfoPrefs.getString("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            LogUtils.warn("phone:" + mobile);
            phoneEdit.setText(mobile);
        }
    }

    /**
     * Runs before initViews. It looks up every view and attaches one watcher per field.
     */
    @Override
    protected void initViews2() {
        applyButton = (HSButton) findView(R.id.button_submit);
        protocolView = (ProtocolView) findView(R.id.view_protocol);
        cardNoEdit = (HSEditText) findView(R.id.text_bank_card_no);
        phoneEdit = (HSEditText) findView(R.id.text_phone);
        cardBinText = (TextView) findView(R.id.text_bin);
        userNameText = (TextView) findView(R.id.text_card_holder);
        idNoText = (TextView) findView(R.id.text_card_id_number);
        validateButton = (ValidateButton) findView(R.id.button_validate_code);
        codeEdit = (HSEditText) findView(R.id.text_validate_code);
        protocolLayout = (LinearLayout) findView(R.id.layout_protocol);
        // Each field gets its own CardNoWatcher, but only the card-number view's watcher triggers
        // a BIN lookup.
        cardNoEdit.addTextChangedListener(new CardNoWatcher(cardNoEdit));
        phoneEdit.addTextChangedListener(new CardNoWatcher(phoneEdit));
        // Watching the BIN view means the lookup reply, once written into it, re-runs
        // updateSubmitState and can enable the code button.
        cardBinText.addTextChangedListener(new CardNoWatcher(cardBinText));
    }

    /**
     * Results are routed by request tag. Tags not listed here are ignored.
     */
    @Override
    public <T> void deliverResult(String tag, EventMode eventMode, T arguments) {
        if ("query_cardbin".equals(tag)) {
            // Writing the BIN fires the BIN view's watcher, which re-evaluates the code button.
            cardBinText.setText(arguments.toString());
        } else if ("bundBankCardApply".equals(tag)) {
            applyToken = (String) arguments;
            // This is the only place in this class that enables submit, so confirming requires a
            // successful code request first.
            applyButton.setEnabled(true);
        } else if ("bundBankCardConfirm".equals(tag)) {
            // Announces the confirmed binding to EventBus subscribers rather than acting on it
            // here.
            EventBus.getDefault().post(new CodedValue<>(8200));
        } else if (TextUtils.equals("query_protocol", tag)) {
            // Puts the url field of the reply into webBundle and opens WebActivity with it.
            webBundle.putString("BUNDLE_KEY_URL", JsonUtils.getStringField(arguments, "url"));
            openActivityWithExtras(WebActivity.class,webBundle);
        }
    }

    /**
     * A failed apply or confirm resets the countdown so a new code can be requested. Other tags
     * are ignored.
     */
    @Override
    public void showFailure(String tag, String message) {
        if (TextUtils.equals("bundBankCardApply", tag)) {
            validateButton.resetCountdown();
        } else if (TextUtils.equals("bundBankCardConfirm", tag)) {
            validateButton.resetCountdown();
            // After a failed confirm, submit stays off until another apply reply arrives.
            applyButton.setEnabled(false);
        }
    }

    /**
     * Checks the card number, then the phone, then the agreement, and stops at the first failure
     * with a single toast.
     */
    private boolean checkBaseInputs() {
        if (!InputUtils.isBankCard(InputUtils.getViewText(cardNoEdit))) {
            showToastRes(R.string.error_bank_card_no);
            return false;
        }

        if (!InputUtils.isMobile(InputUtils.getViewText(phoneEdit))) {
            showToastRes(R.string.error_phone);
            return false;
        }

        if (!protocolView.isChecked()) {
            showToast("请阅读并同意绑卡协议");
            return false;
        }

        return true;
    }

    /**
     * The SMS code is checked whatever checkBaseInputs returned, so its toast can follow a
     * base-check toast. The result is false if any check failed.
     */
    private boolean checkFullInputs() {
        boolean ok = checkBaseInputs();
        // For example, "12345" or "12a456" fails this check and shows the SMS-code error.
        if (!InputUtils.isSixDigits(InputUtils.getViewText(codeEdit))) {
            ok = false;
            showToastRes(R.string.error_sms_confirm);
        } else if(!protocolView.isChecked()){
            showToast("请阅读并同意绑卡协议");
            return false;
        }
        return ok;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                if (checkFullInputs()) {
                    showLoading(context.getString(R.string.tip_processing));
                    // Sends the stored ID number and the entered code; the outcome comes back
                    // through deliverResult or showFailure.
                    bindTask.confirmBind(idNo, InputUtils.getViewText(codeEdit));
                }
                break;
            case R.id.button_validate_code:
                if (checkBaseInputs()) {
                    // The countdown starts before the request, and showFailure resets it if the
                    // apply fails.
                    validateButton.restartCountdown();

                    showLoading(context.getString(R.string.tip_processing));
                    if (!alreadyBound) {
                        bindTask.bindProtocol(InputUtils.getViewText(cardNoEdit), userName, idNo, InputUtils.getViewText(phoneEdit));
                    } else {
                        bindTask.resendSms(idNo);
                    }
                }

                break;
            case R.id.layout_protocol:
                // A tap on the agreement row does nothing here; the agreement links are handled by
                // BindCardUnionProtocolListener.
                break;
        }
    }

    /**
     * Despite its name, this method controls the code button. Submit is only ever turned off here,
     * so any edit to a watched field means a new code must be requested.
     */
    private void updateSubmitState() {
        boolean enabled = true;

        // The BIN text stays empty until the lookup replies, so a full card number alone does not
        // enable the code button. For example, with the phone filled and the agreement ticked, the
        // button turns on only when the BIN reply arrives.
        if (!protocolView.isChecked() || InputUtils.getViewText(cardNoEdit).isEmpty() ||
                InputUtils.getViewText(phoneEdit).isEmpty() ||
                InputUtils.getViewText(cardBinText).isEmpty()) {
            enabled = false;
        }
        if(enabled){
            // The countdown is reset before enabling, so editing a field during a countdown makes
            // the button usable at once.
            validateButton.resetCountdown();
            validateButton.setEnabled(true);
            applyButton.setEnabled(false);
        }else {
            validateButton.setEnabled(false);
        }
    }

    /**
     * Watches one view and re-evaluates the buttons on every change; the BIN lookup runs only for
     * the card-number view.
     */
    private class CardNoWatcher extends SimpleTextWatcher {
        private View view;

        CardNoWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onChanged(CharSequence sequence) {
            updateSubmitState();
            if (view.getId() == R.id.text_bank_card_no) {
                String cardNo = InputUtils.getViewText(view);
                // look up the card BIN again only when the first 10 digits change
                if (cardNo.length() >= 10) {
                    // For "6222021234567890" the prefix is "6222021234"; typing more digits after
                    // the tenth keeps the same prefix and sends no request.
                    String cardBin = (String) cardNo.subSequence(0, 10);
                    if (!TextUtils.equals(lastCardBin, cardBin)) {
                        lastCardBin = cardBin;
                        // Clearing the BIN first disables the code button through its watcher
                        // until the new reply arrives.
                        cardBinText.setText("");
                        // The request is built from the full card number, not just the ten-digit
                        // prefix.
                        cardBinRequester.sendRequest("query_cardbin", EventMode.EVENT_NOPROGRESS,helper.buildBankCardCheckRequest(InputUtils.getViewText(view)));
                    }
                } else {
                    // Resetting to empty means that re-typing the same ten digits after deleting
                    // some still sends a new lookup.
                    lastCardBin = "";
                    cardBinText.setText("");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
