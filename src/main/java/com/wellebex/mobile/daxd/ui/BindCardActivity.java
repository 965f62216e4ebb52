/*
 * Drives a bank-card binding screen: it shows the stored name and ID number in masked form,
 * watches the card number and reserved phone inputs, and looks up the bank whenever the first ten
 * card digits change. initViews uses views that only initViews2 assigns, so initViews2 has to run
 * first. Request results come back through deliverResult and showFailure, keyed by request name. A
 * successful apply at once sends the confirm request, and a successful confirm posts an event and
 * shows a success dialog. Before applying, the next button may first show a confirm dialog when
 * the recognized bank is not in the signable list that matches the bind way.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.bean.response.BankSignableBean;
import com.wellebex.mobile.daxd.bean.response.IsBindCardResponse;
import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.presenter.BindCardEventHandler;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.widget.ProtocolView;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.DateUtils;
import com.wellebex.yr.universal.library.validation.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定银行卡
 */
public class BindCardActivity extends BaseActivity implements View.OnClickListener {

    //点击下一步
    private HSButton bindButton;

    //协议
    private ProtocolView protocolView;
    //卡号输入框
    HSEditText cardNoEdit;
    //银行预留手机号
    HSEditText phoneEdit;

    //绑定方式布局
    private LinearLayout bindWayLayout;
    //验证码按钮
    private ValidateButton validateButton;
    //验证码
    private HSEditText verifyCodeEdit;

    //银行名称
    private TextView bankNameText;

    //用户名字
    private TextView userNameText;

    //身份证号码
    private TextView idNoText;

    //用户名缓存
    private String userNameCache;

    //身份证号码
    private String idNoCache;

    //业务请求控制器
    BindCardEventHandler eventRequester;

    //银行卡前缀
    private String lastBinPrefix;

    //申请绑卡后保存的结果
    private String applyResult;

    /**
     * Receives the protocol page URL under BUNDLE_KEY_URL and is handed to WebActivity when a
     * query_protocol result arrives.
     */
    Bundle extras;

    //是否绑卡查询结果
    IsBindCardResponse bindCardResponse;

    //协议对象
    private ProtocolModel protocolModel;


    //回调处理
    private Handler callbackHandler = new Handler(new BindCardResponseHandler(this));

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.bind_card);

        bindButton.setOnClickListener(this);

        // The model is built first because setDatas takes it and the click listener below works
        // from the same protocol.
        protocolModel = new ProtocolModel("绑卡协议", "2");
        protocolView.setDatas(protocolModel);
        //协议监听
        protocolView.setOnProtocolCilckListener(new BindCardProtocolListener(this));

        // The raw name and ID number are kept in the cache fields; only their masked forms reach
        // the screen.
        userNameCache = userInfoPrefs.getString("userName");
        idNoCache = userInfoPrefs.getString("idNo");
        userNameText.setText(InputUtils.maskFirstChar(userNameCache));
        idNoText.setText(InputUtils.maskIdCard(idNoCache));

        //设置按钮初始状态
        bindButton.setEnabled(true);
        // The code button starts disabled; refreshButtonState enables it once the protocol is
        // checked and card number, phone and bank name are all non-empty.
        validateButton.setEnabled(false);

        // Takes this activity as the target for request results, which arrive in deliverResult or
        // showFailure.
        eventRequester = new BindCardEventHandler(activityContext, this);

        //重置按钮状态
        validateButton.restoreCountdown(false, "BindCardActivity");
        validateButton.setOnClickListener(this);

        // The bind-way section stays hidden on this screen; the ID check started next reports to
        // callbackHandler.
        bindWayLayout.setVisibility(View.GONE);

        //检测用户是否签约
        eventRequester.startIdCheck(callbackHandler);

    }

    @Override
    protected void initViews2() {
        // Watchers on card number, phone and bank name all call refreshButtonState, so when a
        // card-bin lookup fills the bank name, the code button can become enabled without further
        // typing.
        bindButton = (HSButton) findView(R.id.bind_card_next_button);
        protocolView = (ProtocolView) findView(R.id.bind_card_protocol_view);

        cardNoEdit = (HSEditText) findView(R.id.bind_card_no_edittext);
        phoneEdit = (HSEditText) findView(R.id.bind_card_phone_edittext);
        bankNameText = (TextView) findView(R.id.bind_card_bankname_textview);
        userNameText = (TextView) findView(R.id.bind_card_user_name_text);
        idNoText = (TextView) findView(R.id.bind_card_idno_text);
        validateButton = (ValidateButton) findView(R.id.bind_card_verfycode_button);
        verifyCodeEdit = (HSEditText) findView(R.id.card_code_edittext);
        cardNoEdit.addTextChangedListener(new CardInputWatcher(cardNoEdit));
        phoneEdit.addTextChangedListener(new CardInputWatcher(phoneEdit));
        bankNameText.addTextChangedListener(new CardInputWatcher(bankNameText));

        bindWayLayout = (LinearLayout) findView(R.id.bind_way_layout);
    }

    @Override
    public <T> void deliverResult(String requestKey, EventMode eventMode, T result) {
        // Dispatches on the request key; a key not listed here is ignored.
        if ("query_cardbin".equals(requestKey)) {
            // 查询银行卡bin信息
            bankNameText.setText(result.toString());
        } else if ("bundBankCardApply".equals(requestKey)) {
            // 绑定银行卡申请
            applyResult = (String) result;
            // The apply result goes straight into the confirm request with an empty verification
            // code, so a successful apply leads to confirm without the user entering a code.
            eventRequester.sendRequest("bundBankCardConfirm", EventMode.EVENT_DATA, helper.buildSignRequest(applyResult, ""));
            bindButton.setEnabled(true);
        } else if ("bundBankCardConfirm".equals(requestKey)) {
            // 绑定银行卡结果
            EventBus.getDefault().post(new CodedValue<>(8200));

            // The success dialog shows the bank name, the masked card number and the current time
            // in datetimePattern.
            final CommonDialog commonDialog = new CommonDialog(activityContext, CommonDialog.DialogType.BIND_SUCCESS);
            commonDialog.show();
            commonDialog.setSelectListener(new BindCardDismissListener(this));
            commonDialog.setBindText(new String[]
                    {
                            InputUtils.getViewText(bankNameText),
                            InputUtils.maskBankCard(InputUtils.getViewText(cardNoEdit)),
                            DateUtils.formatDate(DateUtils.datetimePattern, new Date())
                    });
        } else if (TextUtils.equals("query_protocol", requestKey)) {
            //协议
            extras.putString("BUNDLE_KEY_URL", JsonUtils.getStringField(result, "url"));
            // The URL is read from the result's url field and passed on through extras.
            openActivityWithExtras(WebActivity.class, extras);
        }
    }

    @Override
    public void showFailure(String requestKey, String errMsg) {
        // Apply and confirm failures fall through to reset the code countdown so the user can ask
        // again; any other key returns with no change. An apply failure whose message says the
        // card is already bound posts the same event as a successful confirm and closes the
        // screen.
        if (TextUtils.equals("bundBankCardApply", requestKey)) {
            //当银行卡号已经绑定
            if (errMsg.contains("已经绑定")) {
                LogUtils.warn("银行卡已经绑定");
                EventBus.getDefault().post(new CodedValue<>(8200));
                finish();
            }
        } else if (TextUtils.equals("bundBankCardConfirm", requestKey)) {
        } else {
            return;
        }
        // 重置验证码获取状态
        validateButton.resetCountdown();
    }

    //验证输入是否有效
    private boolean checkInputValid() {
        // Checks card number, then phone, then protocol, and stops at the first failure, so only
        // one message shows; for example an invalid card number shows card_no_error and the phone
        // is not checked.
        boolean result = true;

        if (!InputUtils.isBankCard(InputUtils.getViewText(cardNoEdit))) {
            showProgressDialog(R.string.card_no_error);
            result = false;
        } else if (!InputUtils.isEmail(InputUtils.getViewText(phoneEdit))) {
            showProgressDialog(R.string.usercenter_phone_error);
            result = false;
        } else if (!protocolView.isChecked()) {
            showProgressDialog("请阅读并同意绑卡协议");
            result = false;
        }

        return result;
    }

    //验证所有输入是否有效
    private boolean checkAllValid() {
        // Used by the next button; false when either checkInputValid or the protocol check fails.
        boolean result = checkInputValid();

        if (!protocolView.isChecked()) {
            showProgressDialog("请阅读并同意绑卡协议");
            result = false;
        }

        return result;
    }

    //刷新按钮状态
    private void refreshButtonState() {
        // Runs on every change of any watched view, so each edit that leaves all inputs filled
        // calls resetCountdown again before enabling.
        if (!protocolView.isChecked() || InputUtils.getViewText(cardNoEdit).isEmpty()
                || InputUtils.getViewText(phoneEdit).isEmpty()
                || InputUtils.getViewText(bankNameText).isEmpty()) {
            validateButton.setEnabled(false);
        } else {
            validateButton.resetCountdown();
            validateButton.setEnabled(true);
        }
    }

    //输入框内容变化监听器
    private class CardInputWatcher extends SimpleTextWatcher {
        /**
         * The watched view; only the card-number view triggers the bank lookup below.
         */
        private View view;

        CardInputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onChanged(CharSequence s) {
            refreshButtonState();

            //卡号变化时, 更新银行信息
            if (view.getId() == R.id.bind_card_no_edittext) {
                String cardBin = InputUtils.getViewText(view);
                // For a 16-digit card, the first 10 digits form the bin; typing digits 11 to 16
                // keeps the same prefix, so no new query is sent. Below 10 digits the prefix and
                // bank name are cleared, which through the bank name watcher disables the code
                // button.
                if (cardBin.length() >= 10) {
                    cardBin = (String) cardBin.subSequence(0, 10);
                    if (!TextUtils.equals(lastBinPrefix, cardBin)) {
                        // 卡bin(卡号前10位)有变化, 重新查询银行信息
                        lastBinPrefix = cardBin;
                        // Clearing the bank name first keeps the code button disabled until the
                        // lookup result arrives in deliverResult.
                        bankNameText.setText("");
                        // The whole card number is sent, not just the 10-digit prefix.
                        eventRequester.sendRequest("query_cardbin", EventMode.EVENT_NOPROGRESS, helper.buildBankCardCheckRequest(InputUtils.getViewText(view)));
                    }
                } else {
                    lastBinPrefix = "";
                    bankNameText.setText("");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_card_verfycode_button: {
                //获取验证码
                if (!checkInputValid()) {   //无效的输入
                    return;
                }

                // The countdown starts before the request; showFailure resets it if apply or
                // confirm fails.
                validateButton.restartCountdown();
                eventRequester.sendRequest("bundBankCardApply", EventMode.EVENT_DATA, helper.buildBankBindRequest(InputUtils.getViewText(cardNoEdit), InputUtils.getViewText(phoneEdit)));
                break;
            }
            case R.id.bind_card_next_button: {
                //下一步
                if (!checkAllValid()) {   //无效的输入
                    return;
                }

                LogUtils.warn("开始匹配银行卡信息");
                final String bankName = InputUtils.getViewText(bankNameText);
                // The signable-bank check runs only when both beans exist; otherwise the apply
                // request is sent directly.
                BankSignableBean signableBean = HsApplication.instance.getSignableBean();
                if (signableBean != null && bindCardResponse != null) {
                    LogUtils.warn("PABlist" + signableBean.getPABString());
                    ConfirmDialog confirmDialog = null;
                    // Bind way "0" checks the bank name against the PAB list and "1" against the
                    // UNION list; on a miss the dialog offers cancel or insist, and the return
                    // leaves the request to the dialog listener.
                    if (bindCardResponse.getBindWay().equals("0") && signableBean.notContainsPAB(bankName)) {
                        confirmDialog = new ConfirmDialog("", bankName + "不支持签约,请绑定以下银行卡:\n" + signableBean.getPABString(), "取消", "坚持绑定", activityContext, new BindCardApplyListener(this));
                        confirmDialog.show();
                        return;
                    }
                    if (bindCardResponse.getBindWay().equals("1") && signableBean.notContainsUNION(bankName)) {
                        confirmDialog = new ConfirmDialog("", bankName + "不支持签约,请绑定以下银行卡:\n" + signableBean.getUNIONString(), "取消", "坚持绑定", activityContext, new BindCardApplyConfirmListener(this));
                        confirmDialog.show();
                        return;
                    }
                }

                // Reached when the bank passed the check or the check was skipped; the result
                // arrives in deliverResult under bundBankCardApply.
                eventRequester.sendRequest("bundBankCardApply", EventMode.EVENT_DATA, helper.buildBankBindRequest(InputUtils.getViewText(cardNoEdit), InputUtils.getViewText(phoneEdit)));
                break;
            }
            default: {
            }
        }
    }
}
