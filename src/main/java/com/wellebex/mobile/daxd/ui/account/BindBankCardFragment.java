/*
 * Drives the bank-card binding step. The user enters a card number and reserved phone, and the
 * first ten card digits trigger a card-BIN lookup. Submit sends "bundBankCardApply" and keeps the
 * returned apply token. Confirm sends that token with a six-digit code as "bundBankCardConfirm".
 * Every reply arrives in deliverResult, keyed by request tag, and failures arrive in showFailure.
 * A successful confirm refreshes stored user info, chains a sign request and then a user-info
 * sync, and shows a success dialog. The host activity must implement PageController, and
 * submitEnabled mirrors the flag pushed to it.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.bean.modle.UserInfo;
import com.wellebex.mobile.daxd.mine.PageController;
import com.wellebex.mobile.daxd.mine.PageLoader;
import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.presenter.BindCardEventHandler;
import com.wellebex.mobile.daxd.ui.WebActivity;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.widget.ProtocolView;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.g.DateUtils;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.Date;

/**
 * 功能描述：绑卡
 */
public class BindBankCardFragment extends BaseFragment implements View.OnClickListener, PageLoader {
    /**
     * Sends tagged requests whose results come back to deliverResult or showFailure on this
     * fragment.
     */
    BindCardEventHandler cardPresenter;
    /**
     * The host activity seen as a PageController; setSubmitEnabled forwards its flag here through
     * setRefreshing.
     */
    PageController stepHost;
    private ProtocolModel protocolModel;

    //  UI
    private ProtocolView protocolView;
    private HSEditText cardNoEdit;
    private HSEditText phoneEdit;
    private HSEditText codeEdit;
    private TextView cardBinView;
    private TextView nameView;
    private TextView idNoView;
    private ValidateButton submitButton;

    // data
    private String userName;
    private String idNo;
    /**
     * Null until a "bundBankCardApply" reply arrives, then sent with the entered code on every
     * confirm.
     */
    private String applyToken;
    /**
     * Local copy of the last value given to stepHost.setRefreshing; only setSubmitEnabled writes
     * it.
     */
    private boolean submitEnabled;
    String navigateTag;
    /**
     * Filled with the protocol page URL by the "query_protocol" branch before WebActivity is
     * opened with it.
     */
    Bundle webBundle;
    /**
     * Last ten-digit card prefix sent for a BIN lookup, used to skip repeat lookups; empty while
     * fewer than ten digits are entered.
     */
    private String cardBin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_bankcard;
    }

    @Override
    protected void initViews() {
        // Throws ClassCastException if the host activity does not implement PageController.
        stepHost = (PageController) activity;

        protocolModel = new ProtocolModel("绑卡协议", "2");
        protocolView.setDatas(protocolModel);

        this.userName = userInfoPrefs.getString("userName");
        this.idNo = userInfoPrefs.getString("idNo");
        nameView.setText(this.userName);
        idNoView.setText(this.idNo);

        // Stays disabled until updateSubmitState sees the protocol checked and every required
        // field filled.
        submitButton.setEnabled(false);

        cardPresenter = new BindCardEventHandler(activity, this);

        submitButton.restoreCountdown(false, "InfoBankCardFragment");
        submitButton.setOnClickListener(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            navigateTag = arguments.getString("NAVIGATE_TAG");
        }
    }

    @Override
    protected void onVisible() {
        // When no apply token is pending, false is pushed to the host again so its flag matches
        // after the page returns. When true, the host flag is left as it is.
        if (!submitEnabled) {
            setSubmitEnabled(false);
        }

        super.onVisible();
    }

    @Override
    protected void initView(View view) {
        protocolView = (ProtocolView) findView(view, R.id.protocol_view);
        cardNoEdit = (HSEditText) findView(view, R.id.edt_cardno);
        phoneEdit = (HSEditText) findView(view, R.id.edt_phone);
        cardBinView = (TextView) findView(view, R.id.tv_cardbin);
        codeEdit = (HSEditText) findView(view, R.id.edt_code);
        nameView = (TextView) findView(view, R.id.tv_name);
        idNoView = (TextView) findView(view, R.id.tv_id);
        submitButton = (ValidateButton) findView(view, R.id.btn_submit);
        codeEdit = (HSEditText) findView(view, R.id.edt_code);

        // Each edit of card or phone re-runs updateSubmitState; the card watcher also drives the
        // BIN lookup.
        cardNoEdit.addTextChangedListener(new CardTextWatcher(cardNoEdit));
        phoneEdit.addTextChangedListener(new CardTextWatcher(phoneEdit));
    }

    @Override
    protected void loadData() {
        setSubmitEnabled(false);

        this.userName = userInfoPrefs.getString("userName");
        this.idNo = userInfoPrefs.getString("idNo");

        // Shows the name and ID number masked, replacing the plain values that initViews writes.
        nameView.setText(InputUtils.maskFirstChar(this.userName));
        idNoView.setText(InputUtils.maskIdCard(this.idNo));

        protocolView.setOnProtocolCilckListener(new ProtocolCallback(this));
    }

    @Override
    public <T> void deliverResult(String tag, EventMode mode, T result) {
        if ("query_cardbin".equals(tag)) {
            cardBinView.setText(result.toString());
        } else if ("query_protocol".equals(tag)) {
            webBundle.putString("BUNDLE_KEY_URL"
                    , JsonUtils.getStringField(result, "url"));
            openActivity(WebActivity.class, webBundle);
        } else if ("queryuserreal".equals(tag)) {
            UserInfo user = (UserInfo) result;
            // A status of "1" becomes true and anything else false. Sex type "0" maps to 男, and
            // every other value, null included, maps to 女.
            userInfoPrefs.putBoolean2("realStatus", "1".equals(user.getRealStatus()));
            userInfoPrefs.putBoolean2("if_paypass", "1".equals(user.getAccountPwdStatus()));
            if ("0".equals(user.getSexType())) {
                userInfoPrefs.putString2("sexTypeCN", "男");
            } else {
                userInfoPrefs.putString2("sexTypeCN", "女");
            }
            userInfoPrefs.putString2("idNo", user.getIdNo());
            userInfoPrefs.putString2("userName", user.getUserName());
        } else if ("executeSignProduct".equals(tag)) {
            // Second link of the confirm chain: the sign reply triggers "executeSynUserInfo",
            // whose own reply matches no branch here and is ignored.
            cardPresenter.sendRequest("executeSynUserInfo", EventMode.EVENT_NOPROGRESS
                    , helper.buildUserCreditRequest());
        } else if ("bundBankCardApply".equals(tag)) {
            // Receiving the token marks this step ready for the host; the token is needed by the
            // confirm request.
            applyToken = (String) result;
            setSubmitEnabled(true);
        } else if ("bundBankCardConfirm".equals(tag)) {
            // realStatus is set to true at once; the "queryuserreal" reply sent next then
            // overwrites it from the server's value.
            userInfoPrefs.putBoolean2("realStatus", true);
            cardPresenter.sendRequest("queryuserreal", EventMode.EVENT_NOPROGRESS
                    , helper.buildPersonalStatusRequest());
            cardPresenter.sendRequest("executeSignProduct", EventMode.EVENT_NOPROGRESS
                    , helper.buildUserInfoRequest());

            CommonDialog dialog = new CommonDialog(activity,
                    CommonDialog.DialogType.BIND_SUCCESS);
            dialog.show();
            dialog.setSelectListener(new PayPwdCheckCallback(this));

            // The dialog shows the BIN text, the masked card number and the current date-time in
            // DateUtils.datetimePattern.
            dialog.setBindText(new String[]{InputUtils.getViewText(cardBinView)
                    , InputUtils.maskBankCard(InputUtils.getViewText(cardNoEdit))
                    , DateUtils.formatDate(DateUtils.datetimePattern, new Date())});
        }
    }

    @Override
    public void showFailure(String tag, String message) {
        // A failed apply only resets the countdown so the user can request again. A failed confirm
        // also clears submitEnabled, so the host no longer treats the step as ready.
        if (TextUtils.equals("bundBankCardApply", tag)) {
            submitButton.resetCountdown();
        } else if (TextUtils.equals("bundBankCardConfirm", tag)) {
            submitButton.resetCountdown();
            setSubmitEnabled(false);
        }
    }

    @Override
    public void setRefreshing(boolean requesting) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Validation runs first so invalid input never starts the countdown or sends a
                // request.
                if (ensureDataLoaded()) {
                    submitButton.restartCountdown();
                    cardPresenter.sendRequest("bundBankCardApply", EventMode.EVENT_DATA
                            , helper.buildBankBindRequest(InputUtils.getViewText(cardNoEdit)
                                    , InputUtils.getViewText(phoneEdit)));
                }
                break;

            case R.id.btn_next:
                // Sends the same confirm request as show().
                if (onFirstHidden()) {
                    cardPresenter.sendRequest("bundBankCardConfirm", EventMode.EVENT_DATA
                            , helper.buildSignRequest(applyToken
                                            , InputUtils.getViewText(codeEdit)
                                    )
                    );
                }
        }
    }

    /**
     * ensureDataLoaded runs first and may already show a message, yet the code and protocol checks
     * still run. For example, a valid card and phone with code "12345" shows login_code_error and
     * returns false.
     */
    private boolean onFirstHidden() {
        boolean dataLoaded = ensureDataLoaded();

        if (!InputUtils.isSixDigits(InputUtils.getViewText(codeEdit))) {
            showToastRes(R.string.login_code_error);
            return false;
        } else if (!protocolView.isChecked()) {
            showMessage("请阅读并同意绑卡协议");
            return false;
        }

        return dataLoaded;
    }

    @Override
    public void show() {
        // Called by the host to confirm; it sends nothing unless every check in onFirstHidden
        // passes.
        if(onFirstHidden()) {
            cardPresenter.sendRequest("bundBankCardConfirm", EventMode.EVENT_DATA
                    , helper.buildSignRequest(applyToken, InputUtils.getViewText(codeEdit)));
        }
    }

    @Override
    public void dismiss() {
    }

    /**
     * Checks card number, reserved phone and protocol consent in that order. The first failure
     * shows its message and returns false.
     */
    private boolean ensureDataLoaded() {
        if (!InputUtils.isBankCard(InputUtils.getViewText(cardNoEdit))) {
            showToastRes(R.string.login_cardno_error);
            return false;
        } else if (!InputUtils.isEmail(InputUtils.getViewText(phoneEdit))) {
            showToastRes(R.string.bind_reserved_phone);
            return false;
        } else if (!protocolView.isChecked()) {
            showMessage("请阅读并同意绑卡协议");
            return false;
        }

        return true;
    }

    private void updateSubmitState() {
        // The BIN text must be non-empty too, so submit stays off until a lookup has filled
        // cardBinView. Enabling it also resets the countdown and clears submitEnabled.
        if (protocolView.isChecked() && !InputUtils.getViewText(cardNoEdit).isEmpty()
                && !InputUtils.getViewText(phoneEdit).isEmpty()
                && !InputUtils.getViewText(cardBinView).isEmpty()) {
            submitButton.resetCountdown();
            submitButton.setEnabled(true);
            setSubmitEnabled(false);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Keeps the local flag and the host's refreshing state in step; call this instead of writing
     * submitEnabled directly.
     */
    private void setSubmitEnabled(boolean enabled) {
        submitEnabled = enabled;
        stepHost.setRefreshing(enabled);
    }

    private class CardTextWatcher extends SimpleTextWatcher {
        private View targetView;

        CardTextWatcher(View edit) {
            this.targetView = edit;
        }

        @Override
        public void onChanged(CharSequence s) {
            updateSubmitState();
            switch (targetView.getId()) {
                case R.id.edt_cardno:
                    String cardNo = InputUtils
                            .getViewText(targetView);
                    //  防止重复刷新
                    if (cardNo.length() >= 10) {
                        CharSequence binTemp = cardNo.subSequence(0, 10);
                        if (!TextUtils.equals(cardBin, binTemp)) {
                            cardBin = (String) binTemp;
                            cardBinView.setText("");

                            cardPresenter.sendRequest("query_cardbin", EventMode.EVENT_NOPROGRESS
                                    , helper.buildBankCardCheckRequest(InputUtils.getViewText(targetView)));
                        }
                    } else {
                        cardBin = "";
                        cardBinView.setText("");
                    }

                    break;
            }
        }
    }
}
