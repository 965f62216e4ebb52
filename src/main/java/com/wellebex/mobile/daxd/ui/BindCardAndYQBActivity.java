/*
 * Drives a bank-card binding screen with two steps: a server-side bind, then a second bind step
 * started through BindCardManager, whose page result returns in onActivityResult under
 * bindCardRequestCode. The first ten card digits trigger a bank lookup, and its result also sets
 * bankCode by matching names from YQBBankEnum. The code button sends the apply request, whose
 * result is kept in applyResult and enables the next button. The next button sends the confirm
 * request with the entered six-digit code. A successful confirm posts an event and calls
 * requestBindCard, and the URL that comes back is parsed for a response code or an encrypted error
 * message.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.YQBBankEnum;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.bean.yqb.YQBBindCardRequestBean;
import com.wellebex.mobile.daxd.bean.yqb.YQBBindCardResponseBean;
import com.wellebex.mobile.daxd.bean.yqb.YQBBindCardResponseMsgBean;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.presenter.BindCardEventHandler;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.utils.Base64Utils;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.utils.bindcard.BindCardManager;
import com.wellebex.mobile.daxd.utils.bindcard.UrlUtils;
import com.wellebex.mobile.daxd.utils.crypto.RsaCipher;
import com.wellebex.mobile.daxd.widget.ProtocolView;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.DateUtils;
import com.wellebex.yr.universal.library.validation.JsonUtils;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定银行卡
 */
public class BindCardAndYQBActivity extends BaseActivity implements View.OnClickListener {

    //点击下一步
    private HSButton bindButton;

    //协议
    private ProtocolView protocolView;
    //卡号输入框

    private HSEditText cardNoEdit;
    //银行预留手机号
    private HSEditText phoneEdit;
    //绑定方式布局
    private LinearLayout bankBindLayout;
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
     * Receives the protocol page URL under BUNDLE_KEY_URL before WebActivity is opened for a
     * query_protocol result.
     */
    Bundle extras;

    private ArrayList<String> bankNames = new ArrayList<>();
    //当前银行卡所属银行代码
    private String bankCode;


    //协议对象
    private ProtocolModel protocolModel;

    //回调处理
    private Handler callbackHandler = new Handler(new BindWalletResultHandler(this));

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initViews() {
        // initViews2 assigns every view used here, so it has to run before this method.
        titleView.setText(R.string.bind_card);
        bindButton.setOnClickListener(this);
        protocolModel = new ProtocolModel("绑卡协议", "2");
        protocolView.setDatas(protocolModel);
        //协议监听
        protocolView.setOnProtocolCilckListener(new BindCardAndYQBProtocolListener(this));

        userNameCache = userInfoPrefs.getString("userName");
        idNoCache = userInfoPrefs.getString("idNo");
        userNameText.setText(InputUtils.maskFirstChar(userNameCache));
        idNoText.setText(InputUtils.maskIdCard(idNoCache));
        bankBindLayout.setOnClickListener(this);
        //设置按钮初始状态
        bindButton.setEnabled(false);
        // Both buttons start disabled: the code button waits for refreshButtonState, and the next
        // button waits for a successful apply result in deliverResult.
        validateButton.setEnabled(false);

        eventRequester = new BindCardEventHandler(activityContext, this);

        //重置按钮状态
        validateButton.restoreCountdown(false, "BindCardActivity");
        validateButton.setOnClickListener(this);

    }

    @Override
    protected View getTitleBarView() {
        // The base class gets the parent layout of the next button as its title bar view.
        return (View) bindButton.getParent();
    }

    @Override
    protected void initViews2() {
        bindButton = (HSButton) findView(R.id.bind_card_next_button);
        protocolView = (ProtocolView) findView(R.id.bind_card_protocol_view);

        cardNoEdit = (HSEditText) findView(R.id.bind_card_no_edittext);
        phoneEdit = (HSEditText) findView(R.id.bind_card_phone_edittext);
        bankNameText = (TextView) findView(R.id.bind_card_bankname_textview);
        userNameText = (TextView) findView(R.id.bind_card_user_name_text);
        idNoText = (TextView) findView(R.id.bind_card_idno_text);
        validateButton = (ValidateButton) findView(R.id.bind_card_verfycode_button);
        verifyCodeEdit = (HSEditText) findView(R.id.card_code_edittext);
        bankBindLayout = (LinearLayout) findView(R.id.bank_bind_layout);

        cardNoEdit.addTextChangedListener(new YqbCardInputWatcher(cardNoEdit));
        phoneEdit.addTextChangedListener(new YqbCardInputWatcher(phoneEdit));
        bankNameText.addTextChangedListener(new YqbCardInputWatcher(bankNameText));

    }

    //发起绑卡
    private void requestBindCard() {
        // The loading dialog shown here is dismissed in onActivityResult, and only when the
        // request code matches and the result is RESULT_OK.
        showLoadingDialog(activityContext.getString(R.string.bind_card_loading));
        new BindCardManager(activityContext, callbackHandler, null, false).requestCardSeqId(InputUtils.getViewText(phoneEdit), InputUtils.getViewText(cardNoEdit), buildBindCardRequest());
    }

    //组装绑卡请求
    private YQBBindCardRequestBean buildBindCardRequest() {
        // The bank code comes from the last card-bin lookup and is null when no enum name matched;
        // card type is fixed to "D", and name and ID number are read again from stored user info
        // rather than from the cache fields.
        YQBBindCardRequestBean request = new YQBBindCardRequestBean();
        YQBBindCardRequestBean.ExtInfoBean extInfo = new YQBBindCardRequestBean.ExtInfoBean();
        YQBBindCardRequestBean.RequestMsgBean requestMsg = new YQBBindCardRequestBean.RequestMsgBean();
        extInfo.setBankCode(bankCode);
        extInfo.setCardTypeCode("D");
        String userName = userInfoPrefs.getString("userName");
        extInfo.setIdentityNum(userInfoPrefs.getString("idNo"));
        extInfo.setName(userName);
        requestMsg.setExtInfo(extInfo);
        request.setRequestMsg(requestMsg);
        return request;
    }

    @Override
    public <T> void deliverResult(String requestKey, EventMode eventMode, T result) {
        // Each lookup clears bankCode and then scans every enum value; if the bank text contains
        // several names, the last match in values() order is kept.
        if ("query_cardbin".equals(requestKey)) {
            // 查询银行卡bin信息
            bankNameText.setText(result.toString());
            bankCode = null;
            for (YQBBankEnum item : YQBBankEnum.values()) {
                if (result.toString().contains(item.getName())) {
                    bankCode = item.getSortName();
                }
            }
        } else if ("bundBankCardApply".equals(requestKey)) {
            // 绑定银行卡申请
            applyResult = (String) result;
            // The next button is enabled only here, so confirm always follows a successful apply
            // and uses its stored result.
            bindButton.setEnabled(true);
        } else if ("bundBankCardConfirm".equals(requestKey)) {
            // 绑定银行卡结果
            EventBus.getDefault().post(new CodedValue<>(8200));
            // The event is posted before the second bind step starts, so it does not wait for that
            // step's outcome.
            requestBindCard();
        } else if (TextUtils.equals("query_protocol", requestKey)) {
            //协议
            extras.putString("BUNDLE_KEY_URL", JsonUtils.getStringField(result, "url"));
            openActivityWithExtras(WebActivity.class, extras);
        }
    }

    @Override
    public void showFailure(String requestKey, String errMsg) {
        // An apply failure only resets the countdown. A confirm failure also disables the next
        // button, which only a new successful apply enables again.
        if (TextUtils.equals("bundBankCardApply", requestKey)) {
        } else if (TextUtils.equals("bundBankCardConfirm", requestKey)) {
            bindButton.setEnabled(false);
        } else {
            return;
        }
        // 重置验证码获取状态
        validateButton.resetCountdown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.warn("绑卡h5返回");
        // Results with another request code or without RESULT_OK get only the log line above.
        if (requestCode == BindCardManager.bindCardRequestCode && resultCode == RESULT_OK) {
            dismissLoadingDialog();
            String stringExtra = intent.getStringExtra("url");
            // The returned URL decides the branch: the return address is parsed for an outcome,
            // the cancel address is only logged, and any other URL does nothing.
            if (stringExtra.contains("http://merchant.example/yqbbindcard/return")) {
                LogUtils.warn("返回");
                // Query parameters are gathered into a map and turned into the response bean by
                // serializing the map to JSON and parsing it back.
                Map map = UrlUtils.parseQuery(stringExtra);
                com.wellebex.mobile.daxd.utils.JsonUtils gsonHelper = com.wellebex.mobile.daxd.utils.JsonUtils.getInstance();
                YQBBindCardResponseBean response = gsonHelper.fromJson(gsonHelper.toJson(map), YQBBindCardResponseBean.class);
                // Either of the two response codes counts as success and shows the same success
                // dialog as the plain binding screen.
                if (response != null && (response.getRespCode().equals("api000") || response.getRespCode().equals("api029"))) {
                    showProgressDialog("绑定成功");
                    CommonDialog commonDialog = new CommonDialog(activityContext, CommonDialog.DialogType.BIND_SUCCESS);
                    commonDialog.show();
                    commonDialog.setSelectListener(new BindCardAndYQBDismissListener(this));
                    commonDialog.setBindText(new String[]
                            {
                                    InputUtils.getViewText(bankNameText),
                                    InputUtils.maskBankCard(InputUtils.getViewText(cardNoEdit)),
                                    DateUtils.formatDate(DateUtils.datetimePattern, new Date())
                            });
                } else if (response != null && !TextUtils.isEmpty(response.getResponseMsg())) {
                    // The error message is trimmed, Base64-decoded, decrypted with the private key
                    // and read as UTF-8. A "?" is put in front so parseQuery reads it as a query
                    // string, and its memo field is shown. If the text or memo is empty nothing is
                    // shown, and any exception shows a generic failure.
                    try {
                        // 解密返回的错误信息
                        String decrypted = new String(RsaCipher.decryptByPrivateKey(Base64Utils.decode(response.getResponseMsg()
                                .trim()), AppConfig.YQB_DECRYPT_KEY), "UTF-8");
                        if (!TextUtils.isEmpty(decrypted)) {
                            YQBBindCardResponseMsgBean responseMsg = gsonHelper.fromJson(gsonHelper.toJson(UrlUtils.parseQuery("?" + decrypted)),
                                    YQBBindCardResponseMsgBean.class);
                            if (responseMsg != null && !TextUtils.isEmpty(responseMsg.getMemo())) {
                                showProgressDialog(responseMsg.getMemo());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showProgressDialog("绑定失败");
                    }
                } else {
                    showProgressDialog("绑定失败");
                }
            } else if (stringExtra.contains("http://merchant.example/yqbbindcard/cancel")) {
                // A cancel only logs; the loading dialog was already dismissed and no message is
                // shown.
                LogUtils.warn("绑定取消,也可能是已绑定点击确定返回");
            }
        }
    }

    //验证输入是否有效
    private boolean checkInputValid() {
        // Checks card number, then phone, then protocol, and stops at the first failure, so only
        // one message shows.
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
    private boolean checkAllValidWithVerifyCode() {
        // checkInputValid always runs first and may show its own message. For example, with a
        // valid card and phone, the protocol checked and code "12345", sms_verfycode_fail is shown
        // and the result is false; true needs all checks to pass.
        boolean inputValid = checkInputValid();
        boolean codeValid = InputUtils.isSixDigits(InputUtils.getViewText(verifyCodeEdit));
        boolean result = false;

        if (!codeValid) {
            showProgressDialog(R.string.sms_verfycode_fail);
        } else if (!protocolView.isChecked()) {
            showProgressDialog("请阅读并同意绑卡协议");
        } else {
            result = inputValid;
        }

        return result;
    }

    //刷新按钮状态
    private void refreshButtonState() {
        // Whenever all inputs are filled, this also disables the next button, so editing card,
        // phone or bank name after an apply requires a new apply before confirm.
        if (!protocolView.isChecked() || InputUtils.getViewText(cardNoEdit).isEmpty() || InputUtils.getViewText(phoneEdit).isEmpty()
                || InputUtils.getViewText(bankNameText).isEmpty()) {
            validateButton.setEnabled(false);
        } else {
            validateButton.resetCountdown();
            validateButton.setEnabled(true);
            bindButton.setEnabled(false);
        }
    }

    //输入框内容变化监听器
    private class YqbCardInputWatcher extends SimpleTextWatcher {
        private View view;

        YqbCardInputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onChanged(CharSequence s) {
            refreshButtonState();

            //卡号变化时, 更新银行信息
            if (view.getId() == R.id.bind_card_no_edittext) {
                String cardBin = InputUtils.getViewText(view);
                // For example, a 16-digit card number yields its first 10 digits as the bin, and a
                // new lookup is sent only when those differ from lastBinPrefix; shorter input
                // clears both prefix and bank name.
                if (cardBin.length() >= 10) {
                    cardBin = (String) cardBin.subSequence(0, 10);
                    if (!TextUtils.equals(lastBinPrefix, cardBin)) {
                        // 卡bin(卡号前10位)有变化, 重新查询银行信息
                        lastBinPrefix = cardBin;
                        bankNameText.setText("");
                        // The whole card number is sent; the bank name was just cleared, so the
                        // code button stays disabled until the result arrives.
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
        // Each case fills action, mode and data, and one sendRequest at the end sends them; the
        // default case returns, so clicks on bankBindLayout send nothing.
        BasePresenter requester = eventRequester;
        EventMode eventMode;
        HashMap<String, String> eventData;
        String action;
        switch (v.getId()) {
            case R.id.bind_card_verfycode_button: {
                //获取验证码
                if (!checkInputValid()) {   //无效的输入
                    return;
                }

                // The countdown starts before the apply request; showFailure resets it if the
                // request fails.
                validateButton.restartCountdown();
                eventMode = EventMode.EVENT_DATA;
                eventData = helper.buildBankBindRequest(InputUtils.getViewText(cardNoEdit), InputUtils.getViewText(phoneEdit));
                action = "bundBankCardApply";
                break;
            }
            case R.id.bind_card_next_button:
                //校验信息后确认绑卡
                if (!checkAllValidWithVerifyCode()) {   //无效的输入
                    return;
                }

                eventMode = EventMode.EVENT_DATA;
                // The confirm pairs the stored apply result with the entered code; a later apply
                // replaces applyResult.
                eventData = helper.buildSignRequest(applyResult, InputUtils.getViewText(verifyCodeEdit));
                action = "bundBankCardConfirm";
                break;
            default: {
                return;
            }
        }
        requester.sendRequest(action, eventMode, eventData);
    }

    @Override
    protected void onResume() {
        // Adds nothing to the base behavior.
        super.onResume();
    }
}
