/*
 * Runs the bank-card binding screen. It fills the holder's name and ID number from stored user
 * preferences and watches the card and phone fields. Once ten card digits are typed, it sends a
 * "query_cardbin" request to look up the bank name. Submit validates the form, then either sends
 * "bundBankCardApply" directly or first shows a dialog when the bank is outside the signable list.
 * The token from the apply reply is passed to "bundBankCardConfirm". Replies come back through
 * deliverResult and showFailure, keyed by the same domain strings. A confirmed or already-bound
 * card ends in ensureDataLoaded.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.YQBBankEnum;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.bean.modle.UserInfo;
import com.wellebex.mobile.daxd.bean.response.BankSignableBean;
import com.wellebex.mobile.daxd.bean.response.IsBindCardResponse;
import com.wellebex.mobile.daxd.mine.LifecycleListener;
import com.wellebex.mobile.daxd.presenter.BindCardEventHandler;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.ui.BindCardUnionActivity;
import com.wellebex.mobile.daxd.ui.WebActivity;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.utils.bindcard.BankBindClient;
import com.wellebex.mobile.daxd.widget.ProtocolView;
import com.wellebex.mobile.daxd.widget.ValidateButton;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.ArrayList;

/**
 * 绑定银行卡
 */
public class BankCardBindFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The domain strings passed to sendRequest are the same strings deliverResult and showFailure
     * branch on.
     */
    BindCardEventHandler eventService;

    private LinearLayout protocolLayout;
    /**
     * Extras for WebActivity; the "query_protocol" branch of deliverResult puts the protocol URL
     * into it under BUNDLE_KEY_URL before opening the page.
     */
    Bundle protocolBundle;//协议参数
    private ProtocolView protocolView;
    private ProtocolModel protocolModel;
    private String navigateTag;
    private ArrayList<String> bindCardList = new ArrayList<>();

    HSButton submitButton;// 进入下一步
    ValidateButton validateButton;

    // 银行卡相关
    HSEditText cardNoInput;//银行卡号
    private TextView bankNameView;//银行卡名称
    private TextView realNameView;// 真实姓名
    private TextView idNoView;// 身份证号码
    private LinearLayout bindHintLayout;// 显示绑卡提示
    private HSEditText extraInput; //其它号码
    HSEditText phoneInput; //手机号码
    // 用于判断是否可以提交
    private boolean canSubmit;
    /**
     * Last ten-character card prefix sent for lookup. It is compared on each edit so the same
     * prefix is not queried twice. It is reset to "" below ten digits so that retyping the same
     * prefix queries again.
     */
    private String cardBinPrefix;// 银行卡bin前10位
    // 银行简称
    private String bankSortName;

    /**
     * Only the value "1" lets submit reach the unsupported-bank dialog; showSubmitButton acts only
     * when this is non-empty.
     */
    String cardType = "1";// 银行卡类型

     /**
      * When non-null and isBind() is true, submit skips binding and only refreshes state;
      * proceedToBind prefers its card number over the typed one.
      */
     IsBindCardResponse bindCardResponse;// 是否绑卡码

    String idNo;//证件号码
    private String userName;//真实名字

    BankBindClient bindCardRequester;

    /**
     * Picks the code-button action: false runs bindProtocol with the full form, true only resends
     * the SMS for the ID number.
     */
    boolean idOnlyMode;

    /**
     * Token from the "bundBankCardApply" reply, passed straight into the confirm request.
     */
    private String applyToken;// 申请token

    /**
     * Shared reply channel: BankBindClient and startIdCheck both receive it, and its messages go
     * to BindCardMessageHandler.
     */
    private Handler callbackHandler = new Handler(new BindCardMessageHandler(this));

    /**
     * The activity cast to LifecycleListener; initViews throws ClassCastException if the activity
     * does not implement it.
     */
    LifecycleListener host;// 宿主
    
    @Override
    protected int getLayoutId() {
        return R.layout.bind_bank_card_fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        // Depends on submitButton already being bound by initView, otherwise this dereference
        // fails.
        return (View) submitButton.getParent();
    }

    @Override
    protected void initViews() {
        bindCardRequester = new BankBindClient(activity, callbackHandler);
        host = (LifecycleListener) activity;

        protocolModel = new ProtocolModel(
                "银行卡绑卡协议", "2");
        protocolView.setDatas(protocolModel);

        // Raw name and ID are shown here; loadData later replaces them with masked forms.
        userName = userInfoPrefs.getString("userName");
        idNo = userInfoPrefs.getString("idNo");
        realNameView.setText(userName);
        idNoView.setText(idNo);
        // Stays disabled until updateSubmitState sees the protocol checked and the card, phone and
        // bank-name fields all non-empty.
        validateButton.setEnabled(false);
        eventService = new BindCardEventHandler(activity, this);
        validateButton.restoreCountdown(false,
                "BnBindCardFragment");
        submitButton.setOnClickListener(this);
        validateButton.setOnClickListener(this);
        Bundle tags = getArguments();
        // navigateTag stays null when there are no arguments or no "NAVIGATE_TAG" key.
        if (tags != null) {
            navigateTag = tags.getString("NAVIGATE_TAG");
        }
        protocolLayout.setOnClickListener(this);
        // Prefills the phone field with the stored mobile number; this also fires the phone
        // watcher.
        phoneInput.setText(userInfoPrefs.getString("mobile"));
    }

    /**
     * Attached to both the card and phone fields. Every edit re-evaluates the button state, but
     * only the card field triggers the bank lookup. Example: typing "6222020200" sends one query.
     * An 11th digit keeps the same prefix, so no new request is sent. Deleting back to nine digits
     * clears the prefix and the bank name.
     */
    private class CardBinTextWatcher extends SimpleTextWatcher {
        private View editText;

        CardBinTextWatcher(View editText) {
            this.editText = editText;
        }

        @Override
        public void onChanged(CharSequence s) {
            updateSubmitState();
            if (editText.getId() == R.id.et_bank_card) {
                String cardNo = InputUtils.getViewText(editText);
                if (cardNo.length() >= 10) {
                    // String.subSequence returns a String here, so the cast holds.
                    String binNo = (String) (cardNo).subSequence(0, 10);
                    if (!TextUtils.equals(cardBinPrefix, binNo)) {
                        cardBinPrefix = binNo;
                        bankNameView.setText("");
                        // Sends the full card number, not just the prefix, with no progress
                        // indicator. The reply fills bankNameView in deliverResult, which the
                        // button state depends on.
                        eventService.sendRequest("query_cardbin", EventMode.EVENT_NOPROGRESS, helper.buildBankCardCheckRequest(InputUtils.getViewText(editText)));
                    }
                } else {
                    cardBinPrefix = "";
                    bankNameView.setText("");
                }
            }
        }
    }

    /**
     * Re-reads name and ID and shows them masked, installs the protocol click handler, and starts
     * the ID check with callbackHandler, the same call onVisible repeats.
     */
    @Override
    protected void loadData() {
        setSubmitEnabled(true);
        userName = userInfoPrefs.getString("userName");
        idNo = userInfoPrefs.getString("idNo");
        realNameView.setText(InputUtils.maskFirstChar(userName));
        idNoView.setText(InputUtils.maskIdCard(idNo));
        protocolView.setOnProtocolCilckListener(new ProtocolClickHandler(this));
        eventService.startIdCheck( callbackHandler);
    }

    /**
     * Checks the card number, then the phone field, then the protocol checkbox. The first failure
     * shows its message and returns false, so only one message appears per attempt.
     */
    private boolean onFirstHidden() {
        String bankCard = InputUtils.getViewText(cardNoInput);
        if (!InputUtils.isBankCard(bankCard)) {
            showToastRes(R.string.common_bank_card_is_error);
            return false;
        }
        if (!InputUtils.isEmail(InputUtils.getViewText(phoneInput))) {
            showToastRes(R.string.user_mine_mobile_digit_item);
            return false;
        }
        if (!protocolView.isChecked()) {
            showMessage2("请阅读并同意绑卡协议");
            return false;
        }
        return true;
    }

    /**
     * Submit-time validation; any false return means a message was already shown.
     */
    private boolean validateAll() {
        boolean rlt = onFirstHidden();

        if (rlt && !protocolView.isChecked()) {
            showMessage2("请阅读并同意绑卡协议");
            rlt = false;
        }
        return rlt;
    }

    /**
     * Enabling also resets the code countdown and enables submit. The else branch only disables
     * the code button and leaves submit as it was.
     */
    private void updateSubmitState() {
        if (protocolView.isChecked() && !InputUtils.getViewText(cardNoInput).isEmpty()
                && !InputUtils.getViewText(phoneInput).isEmpty()
                && !InputUtils.getViewText(bankNameView).isEmpty()) {
            validateButton.resetCountdown();
            validateButton.setEnabled(true);
            setSubmitEnabled(true);
        } else {
            validateButton.setEnabled(false);
        }
    }


    @Override
    public <T> void deliverResult(String domain, EventMode eventMode, T data) {
        // The same domain strings are used in sendRequest, here and in showFailure, so a renamed
        // request must be renamed in all three places.
        if ("query_cardbin".equals(domain)) {
            bankNameView.setText(data.toString());
            // There is no break, so when several enum names occur in the bank name, the last one
            // in values() order wins. If none match, bankSortName keeps its old value.
            for (YQBBankEnum yqbBankEnum : YQBBankEnum.values()) {
                if (data.toString().contains(yqbBankEnum.getName())) {
                    bankSortName = yqbBankEnum.getSortName();
                }
            }
        } else if ("query_protocol".equals(domain)) {
            protocolBundle
                    .putString("BUNDLE_KEY_URL", JsonUtils.getStringField(data, "url"));
            openActivity(WebActivity.class, protocolBundle);
        } else if ("queryuserreal".equals(domain)) {
            // Caches real-name status, pay-password flag, sex label ("0" gives 男, any other value
            // 女), ID and name into preferences for later screens.
            UserInfo userInfo = (UserInfo) data;
            LogUtils.warn("查询实名信息结果:"+userInfo.getRealStatus());
            userInfoPrefs.putBoolean2("realStatus",
                    "1".equals(userInfo.getRealStatus()));
            userInfoPrefs.putBoolean2("if_paypass",
                    "1".equals(userInfo.getAccountPwdStatus()));
            userInfoPrefs.putString2("sexTypeCN", "0".equals(userInfo.getSexType()) ? "男" : "女");
            userInfoPrefs.putString2("idNo", userInfo.getIdNo());
            userInfoPrefs.putString2("userName", userInfo.getUserName());
        }else if("executeSignProduct".equals(domain)){
            LogUtils.warn("签约产品结果:"+data);
        }else if("bundBankCardApply".equals(domain)){
            LogUtils.warn("本地绑卡申请返回"+data);
            //执行确认绑卡
            this.applyToken = (String) data;
            LogUtils.warn("本地绑卡确认开始");
            eventService.sendRequest("bundBankCardConfirm",EventMode.EVENT_DATA,helper.buildSignRequest(applyToken,""));
        }else if("bundBankCardConfirm".equals(domain)){
            LogUtils.warn("本地绑卡确认返回");
            // A successful confirm ends the flow the same way as an "already bound" apply failure.
            ensureDataLoaded();
        }

    }

    /**
     * For the apply domain, only a message containing "已经绑定" counts as success; other apply
     * failures get no handling here. msg must be non-null there, because contains is called on it.
     */
    @Override
    public void showFailure(String domain, String msg) {
        if(TextUtils.equals("bundBankCardApply",domain)){
            if(msg.contains("已经绑定")){
                LogUtils.warn("银行卡已经绑定");
                ensureDataLoaded();
            }
        }else if(TextUtils.equals("bundBankCardConfirm",domain)){
            // A failed confirm resets the countdown so the user can request a new code.
            validateButton.resetCountdown();
        }
    }

    /**
     * The dialog is shown without waiting for it: the refresh requests and host.onShow run at
     * once. BindCardDialogListener later calls proceedToBind on button index 0.
     */
    private void ensureDataLoaded() {
        LogUtils.warn("开始本地签约");
        ConfirmDialog dialog = new ConfirmDialog("", "绑卡成功，是否立即签约？", "取消", "签约", activity,
                            new BindCardDialogListener(this));
        dialog.show();
        queryUserAndSignProduct();
        host.onShow();//刷新
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides loading on any return, whatever the request and result codes, including 17001 from
        // startBindCardActivity.
        LogUtils.warn("绑卡返回"); hideLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //已经签约,更新数据状态
                if(bindCardResponse!=null && bindCardResponse.isBind()){
                    queryUserAndSignProduct();
                    host.onShow();
                    return;
                }
                if (validateAll()) {
                    LogUtils.warn("本地绑卡申请开始");
                    LogUtils.warn("开始匹配银行卡信息");
                    String bankName = InputUtils.getViewText(bankNameView);
                    BankSignableBean bankBean = HsApplication.instance.getSignableBean();
                    // The dialog appears only when the signable list and bind response exist,
                    // cardType is "1" and notContainsUNION(bankName) is true. Example: with
                    // cardType "2", or no signable list loaded, the apply request is sent
                    // directly.
                    if(bankBean == null || bindCardResponse == null || TextUtils.isEmpty(cardType) || !cardType.equals("1") || !bankBean.notContainsUNION(bankName)){
                        eventService.sendRequest("bundBankCardApply",EventMode.EVENT_DATA,helper.buildBankBindRequest(InputUtils.getViewText(cardNoInput),InputUtils.getViewText(phoneInput)));
                        return;
                    }
                    //签约校验
                    ConfirmDialog dialog = new ConfirmDialog("", bankName
                            +"不支持签约,请绑定以下银行卡:\n"
                            +bankBean.getUNIONString(), "取消",
                            "坚持绑定", activity, new SignConfirmListener(this));
                    dialog.show();
                }
                break;
            case R.id.bt_bind_getvalidatePass:
                if (onFirstHidden()) {
                    // Loading is shown before either call; onActivityResult is where this fragment
                    // hides it.
                    showLoading(activity.getString(R.string.common_bind_bank_card_get_code_start));
                    if(!idOnlyMode) {
                        //进行绑卡协议
                        bindCardRequester.bindProtocol(InputUtils.getViewText(cardNoInput), userName, idNo, InputUtils
                                                               .getViewText(phoneInput));
                    }else{
                        //重新发送短信
                        bindCardRequester.resendSms(idNo);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisible() {
        // The ID check runs again every time the fragment becomes visible, not only in loadData.
        eventService.startIdCheck( callbackHandler);
        super.onVisible();
    }

    /**
     * 根据判断显示底部提交按钮
     */
    final void showSubmitButton() {
        // With an empty cardType, neither the button nor the hint changes.
        if (!TextUtils.isEmpty(cardType)) {
            submitButton.setEnabled(true);
            bindHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否可以提交
     */
    final void setSubmitEnabled(boolean enabled) {
        // Keeps canSubmit and the button in step; updateSubmitState and loadData both enable
        // through here.
        canSubmit = enabled;
        submitButton.setEnabled(enabled);
    }
    @Override
    protected void initView(View view) {
        // 协议
        protocolView = (ProtocolView) findView(view, R.id.ckb_protocol);
        // 银行卡号
        cardNoInput = (HSEditText) findView(view, R.id.et_bank_card);
        phoneInput = (HSEditText) findView(view, R.id.et_phone);
        bankNameView = (TextView) findView(view, R.id.tv_bank_name);
        extraInput = (HSEditText) findView(view, R.id.et_other_phone);
        realNameView = (TextView) findView(view, R.id.tv_userName);
        idNoView = (TextView) findView(view, R.id.tv_userCard);
        validateButton = (ValidateButton) findView(view, R.id.bt_bind_getvalidatePass);
        extraInput = (HSEditText) findView(view, R.id.et_other_phone);
        submitButton = (HSButton) findView(view, R.id.btn_submit);
        cardNoInput.addTextChangedListener(new CardBinTextWatcher(cardNoInput));
        phoneInput.addTextChangedListener(new CardBinTextWatcher(phoneInput));
        protocolLayout = (LinearLayout) findView(R.id.ll_protocol);
        bindHintLayout = (LinearLayout) findView(R.id.ll_bind_hint);
    }

    /**
     * 跳转到绑卡界面
     */
    private void startBindCardActivity(String bankNo) {
        Bundle bundle = new Bundle();
        bundle.putString("come_from", BankCardBindFragment.class.getSimpleName());
        bundle.putString("bankCardNo",bankNo);
        Intent intent = new Intent(activity,BindCardUnionActivity.class);
        intent.putExtras(bundle);
        // Request code 17001; the return goes to onActivityResult, which hides loading.
        startActivityForResult(intent,17001);
    }

    /**
     * Two requests with no progress indicator. Their replies land in the "queryuserreal" and
     * "executeSignProduct" branches of deliverResult.
     */
    private void queryUserAndSignProduct() {
        LogUtils.warn("开始本地更新");
        //刷新信息
        eventService.sendRequest("queryuserreal",EventMode.EVENT_NOPROGRESS, helper.buildPersonalStatusRequest());
        //刷新签约信息状态
        eventService.sendRequest("executeSignProduct",EventMode.EVENT_NOPROGRESS,helper.buildUserInfoRequest());
    }

    final void proceedToBind() {
        String bankNo = InputUtils.getViewText(cardNoInput);
        // Prefers the server's card number when it is non-empty, otherwise the typed number.
        startBindCardActivity(bindCardResponse!=null && !TextUtils.isEmpty(bindCardResponse.getCardNo()) ? bindCardResponse.getCardNo():bankNo);
    }
}
