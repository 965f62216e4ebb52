/*
 * Collects a loan amount, a repayment way and a term for one product, then moves on to
 * LoanConfirmActivity. Intent extras supply the product, minimum amount and flags, and initViews
 * binds them and asks for the contract protocol. Finishing amount entry, or resuming with a fixed
 * order id, requests fee plans under "totlefee_data". The reply fills loanPlans and preselects the
 * first plan. One shared wheelPicker serves both the repayment ways and the plans, and the
 * "RETURNWAY" or "TERM" tag given to setStringListener tells onPicked which list a position
 * indexes. The apply button validates the input and either opens the confirm screen at once or
 * first sends "isAutoCredit_data" and opens it from the reply.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanIntentBean;
import com.wellebex.mobile.daxd.bean.modle.LoanPlan;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.bean.modle.SweepModel;
import com.wellebex.mobile.daxd.callback.ContentView;
import com.wellebex.mobile.daxd.presenter.LoanApplyEventHandler;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.mobile.daxd.widget.KeyboardHelper;
import com.wellebex.mobile.daxd.widget.ProtocolView;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.TipDialog;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

public class LoanActivity extends BaseActivity implements View.OnClickListener, ContentView, WheelPicker.OnStringPickedListener
, KeyboardHelper.OnKeyboardDoneListener,ProtocolView.OnProtocolClickListener,TextWatcher, TipDialog.OnButtonClickListener {

    private HSEditText amountInput;
    private ProtocolView protocolView;
    private WheelPicker wheelPicker;
    private ItemView returnWayItem;
    private ItemView termItem;
    private TextView feeText;
    private ImageView bankLogo;
    private TextView cardNameView;
    private TextView tipText;

    /**
     * Comes from the "DATA" extra and is replaced, then rebound, when an "event_data" result
     * arrives.
     */
    private ProductDetail productDetail;
    /**
     * Parsed from the "MINAMOUNT" string extra and passed as the lower bound to every
     * validateLoanApply call.
     */
    private BigDecimal minAmount;
    private String autoCreditFlag;
    private String creditType;
    /**
     * Read only when navigateTag is 0, from the sweep model. When it is non-empty, the amount is
     * locked to the sweep model's loan amount and plans are requested from onResume.
     */
    private String revOrderId;
    private SweepModel sweepModel;
    private String productType;

    private LoanApplyEventHandler loanRequester = null;
    /**
     * Filled from the product's repayment type list; entry 0 is preselected by bindProductDetail.
     */
    private ArrayList<ProductDetail.ReturnWay> returnWays = new ArrayList<>();
    /**
     * Replaced wholesale by showPlans and emptied by resetFee; picker positions for the "TERM" tag
     * index into it.
     */
    private ArrayList<LoanPlan> loanPlans = new ArrayList<>();
    /**
     * Created only when revOrderId is empty, because a locked amount needs no custom keyboard.
     */
    private KeyboardHelper optionPicker = null;
    private ProductDetail.ReturnWay selectedReturnWay = null;
    private LoanPlan selectedPlan;
    /**
     * The getInt default of 0 applies when the extra is absent. 0 selects the sweep-model display
     * (league name, no logo); any other value shows the main bank card and its logo.
     */
    private int navigateTag = 0;
    private ProtocolModel protocolModel = null;
    /**
     * Created only for the three error codes handled in showFailure; while it shows, the back key
     * closes the flow.
     */
    private TipDialog errorDialog = null;

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        protocolView = (ProtocolView) findView(R.id.protocol_view);
        amountInput = (HSEditText) findView(R.id.et_inputPrice);
        returnWayItem = (ItemView) findView(R.id.iv_huankuanfangshi);
        termItem= (ItemView) findView(R.id.iv_huankuanqixian);
        bankLogo = (ImageView) findView(R.id.iv_logo);
        cardNameView = (TextView) findView(R.id.tv_cardNo);
        feeText = (TextView) findView(R.id.tv_loanPrice);
        tipText = (TextView) findView(R.id.tv_loanCard);
    }

    @Override
    protected void initViews() {
        // Relies on productDetail from handleIntentExtras and the views found in initViews2
        // already being set.
        titleView.setText(productDetail.getProductName());

        // The default name is shown until the "query_protocol" reply sets the real name and url.
        protocolModel = new ProtocolModel();
        protocolModel.setProtocolName("借款合同");
        protocolView.setDatas(protocolModel);
        protocolView.setOnProtocolCilckListener(this);

        wheelPicker = new WheelPicker(activityContext);
        loanRequester = new LoanApplyEventHandler(this,this);
        // The reply arrives in deliverResult under "query_protocol".
        loanRequester.sendRequest("query_protocol", EventMode.EVENT_NOPROGRESS, helper.buildProtocolRequest("4"));

        bindProductDetail(productDetail);
        // Added after bindProductDetail, so the setText below does fire onTextChanged, but with
        // non-empty text nothing is reset.
        amountInput.addTextChangedListener(this);

        if(!TextUtils.isEmpty(revOrderId)) {
            amountInput.setEnabled(false);
            amountInput.setText(sweepModel.getLoanAmount());
        }
        else {
            optionPicker = new KeyboardHelper(this, R.id.keyboardview, R.xml.keyboard_hor);
            optionPicker.bindEditText(R.id.et_inputPrice);
            optionPicker.setDoneListener(this);
        }
    }

    private void bindProductDetail(ProductDetail detail){

        // Chooses between the sweep-model account display and the bank card display.
        if (navigateTag == 0) {
            cardNameView.setText(sweepModel == null ? "" : sweepModel.getLeagueName());
            tipText.setText(R.string.alipay_account);
            bankLogo.setVisibility(View.GONE);
        }
        else {
            tipText.setText(R.string.bank_card);
            cardNameView.setText(detail.displayMainCard());
            Glide.with(activityContext).load(detail.getBankLogo()).into(bankLogo);
        }

        if(detail.getRepaymentTypeList() != null && detail.getRepaymentTypeList().size() > 0) {
            returnWays.addAll(detail.getRepaymentTypeList());
        }

        amountInput.setQueryHint("最多可借" + "¥" + detail.getCanUsedAmount());

        // With exactly one way, the picker is not loaded and the skip icon is hidden. With two or
        // more, the picker is loaded for "RETURNWAY". Either way, entry 0 is shown as the current
        // choice.
        if(returnWays != null && returnWays.size() > 0) {

            if(returnWays.size() > 1) {
                wheelPicker.setItems(returnWays);
                wheelPicker.setCyclic(false);
                wheelPicker.setStringListener("RETURNWAY", this);
            }else{
                returnWayItem.setSkipIconVisible(false);
            }

            selectedReturnWay = returnWays.get(0);
            returnWayItem.setValue(selectedReturnWay.getRepaymentTypesCn());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_loan_apply;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

        creditType = extras.getString("CREDITTYPE");
        productType = extras.getString("PRODUCTTYPE");
        autoCreditFlag = extras.getString("ISAUTOCREDIT");
        productDetail = (ProductDetail) extras.get("DATA");
        navigateTag = extras.getInt("NAVIGATE_TAG");
        // The sweep model is only read on the navigateTag 0 path, so revOrderId stays null
        // otherwise.
        if (navigateTag == 0) {
            sweepModel = (SweepModel) extras.get("SWEEPMODEL");
            revOrderId =sweepModel.getRevOrderId();
        }

        minAmount = new BigDecimal(extras.getString("MINAMOUNT"));
    }

    // Event code 1130 closes the loan flow
    @Override
    protected void handleEvent(CodedValue event) {
        if (event.getCode() == 1130) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Each case is one of the three clickable controls: the repayment way item, the term item
        // and the apply button.
        switch (v.getId()){
            case R.id.iv_huankuanfangshi:

                // Matches bindProductDetail: with one way or none there is nothing to pick, so the
                // click is ignored.
                if(returnWays == null || returnWays.size() <= 1) {
                    return;
                }
                else {
                    // The items are set again because the shared picker may still hold the plan
                    // list from a term pick.
                    wheelPicker.setItems(returnWays);
                    wheelPicker.setStringListener("RETURNWAY", this);
                    wheelPicker.show();
                }
                break;
            case R.id.iv_huankuanqixian:

                // Terms need an amount first; the plan list stays empty until a "totlefee_data"
                // reply fills it, so before that a click does nothing.
                if(TextUtils.isEmpty(amountInput.getNoneText())) {
                    showProgressDialog("请输入借款金额");
                    return;
                }
                else {
                    if(loanPlans == null || loanPlans.size() <= 0) {
                        return;
                    }
                   else {
                       wheelPicker.setItems(loanPlans);
                       wheelPicker.setStringListener("TERM", this);
                       wheelPicker.show();
                    }
                }

                break;
            case R.id.btn_apply:
                // The contract checkbox must be ticked before any validation. Unselected way or
                // plan values go to the validator as null.
                if(protocolView.isChecked()) {
                    if(loanRequester.validateLoanApply(minAmount,productDetail.getCanUsedAmount(), amountInput.getNoneText(),
                            selectedReturnWay == null ? null : selectedReturnWay.getRepaymentTypes(), selectedPlan == null ? null : selectedPlan.getTermNum(),
                            autoCreditFlag)) {

                        // With flag "1", a create request is sent first and deliverResult opens
                        // the confirm screen on "isAutoCredit_data". Otherwise the same bean is
                        // built and opened here directly.
                        if(TextUtils.equals(autoCreditFlag, "1")) {
                            loanRequester.sendRequest("isAutoCredit_data", EventMode.EVENT_NOPROGRESS,
                                    helper.buildLoanCreateRequest(productDetail.getOrgId(),productDetail.getProductId(),amountInput.getNoneText(),
                                            selectedPlan.getTermNum(), selectedReturnWay.getRepaymentTypes()));
                        }
                        else {
                            Bundle bundle = new Bundle();
                            LoanIntentBean intentBean = new LoanIntentBean(productDetail.getProductId(), productDetail.getOrgId(),productDetail.getProductName(),
                                    selectedReturnWay, productDetail.getMainBankCardNo(), productDetail.getBankLogo(),
                                    amountInput.getNoneText(), selectedPlan, revOrderId, loanPlans,
                                    sweepModel == null ? "" : sweepModel.getLeagueName(), navigateTag, creditType,productType);

                            bundle.putSerializable("DATA", intentBean);
                            openActivityWithExtras(LoanConfirmActivity.class, bundle);
                        }
                    }
                    break;
                }
                else {
                    showProgressDialog("请先阅读并同意借款合同");
                    break;
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while the error dialog shows finishes this screen and posts event 1130 so other
        // screens listening for it close too. Returning true consumes the key.
        if(KeyEvent.KEYCODE_BACK == keyCode) {

            if(errorDialog != null && errorDialog.isShowing()) {
                finish();
                EventBus.getDefault().post(new CodedValue<>(1130));
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDone() {
        // Clears old plans and fees before asking for new ones, so nothing stale stays visible if
        // the request fails or returns nothing.
        resetFee();
        // The fixed "1" strings take the places of the repayment type and term arguments, which
        // need not be chosen yet when only the amount was entered.
        if(loanRequester.validateLoanApply(minAmount,productDetail.getCanUsedAmount(), amountInput.getNoneText(),
                "1", "1",
                autoCreditFlag)) {
            loanRequester.sendRequest("totlefee_data", EventMode.EVENT_NOTOASTANDPROGRESS,
                    helper.buildLoanApplyNewRequest(productDetail.getProductId(), revOrderId, amountInput.getNoneText(), creditType,
                            selectedReturnWay == null ? null : selectedReturnWay.getRepaymentTypes()));
        }
    }

    /**
     * Used when amount entry finishes and when the field becomes empty. It drops the plans, the
     * selected plan, the term label and the fee text.
     */
    private void resetFee(){
        loanPlans.clear();
        feeText.setText("¥0.00");
        selectedPlan = null;
        termItem.setValue("");
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every resume, but only on the locked-amount path, using the sweep model's amount
        // instead of the field's text.
        if(!TextUtils.isEmpty(revOrderId) && loanRequester.validateLoanApply(minAmount,productDetail.getCanUsedAmount(), sweepModel.getLoanAmount(),
                "1", "1",
                autoCreditFlag)) {
            loanRequester.sendRequest("totlefee_data", EventMode.EVENT_NOTOASTANDPROGRESS,
                    helper.buildLoanApplyNewRequest(productDetail.getProductId(), revOrderId, sweepModel.getLoanAmount(), creditType,
                            selectedReturnWay == null ? null : selectedReturnWay.getRepaymentTypes()));
        }
    }

    @Override
    public void onPicked(String type, int position, int section, int section2) {
        // The tag tells which list the position belongs to. A "TERM" pick updates the term label,
        // the selected plan and the fee together.
        if(TextUtils.equals("RETURNWAY", type)){
            selectedReturnWay = returnWays.get(position);
            returnWayItem.setValue(selectedReturnWay.getRepaymentTypesCn());
        }
        else if(TextUtils.equals("TERM",type)) {
            termItem.setValue(loanPlans.get(position).displayTerm());
            selectedPlan = loanPlans.get(position);
            feeText.setText(loanPlans.get(position).displayTotleFee());
        }
    }

    @Override
    public <T> void deliverResult(String method, EventMode mode, T data) {

        // Results are dispatched by the method string given to sendRequest.
        if(TextUtils.equals(method, "event_data")) {
            productDetail = (ProductDetail) data;
            bindProductDetail(productDetail);
        }
        else if(TextUtils.equals(method, "totlefee_data")) {
            showPlans(data);
        }
        else if(TextUtils.equals(method, "submit_data")) {
            return;
        }
        else if ("query_protocol".equals(method)) {
            // Both the url and the name are read from the reply's JSON fields; onProtocolClick
            // then stops requesting once the url is filled.
            protocolModel.setUrl(JsonUtils.getStringField(data,"url"));
            protocolModel.setProtocolName(JsonUtils.getStringField(data,"protocolName"));
            protocolView.setModle(protocolModel);
        }
        else if("isAutoCredit_data".equals(method)) {
            Bundle bundle = new Bundle();
            LoanIntentBean intentBean = new LoanIntentBean(productDetail.getProductId(), productDetail.getOrgId(),productDetail.getProductName(),
                    selectedReturnWay, productDetail.getMainBankCardNo(), productDetail.getBankLogo(),
                    amountInput.getNoneText(), selectedPlan, revOrderId, loanPlans,
                    sweepModel == null ? "" : sweepModel.getLeagueName(), navigateTag, creditType, productType);

            bundle.putSerializable("DATA", intentBean);
            openActivityWithExtras(LoanConfirmActivity.class, bundle);
        }
    }

    private <T> void showPlans(T data){

        // The data is cast unchecked to a collection of LoanPlan. For example, a reply with three
        // plans replaces the list, selects the first plan, shows its fee and term, and loads the
        // picker for "TERM".
        final Collection<LoanPlan> loanTemp = (Collection<LoanPlan>) data;
        if (loanTemp != null && loanTemp.size() > 0) {
            loanPlans.clear();
            loanPlans.addAll(loanTemp);
            selectedPlan = loanPlans.get(0);
            feeText.setText(selectedPlan.displayTotleFee());

            wheelPicker.setItems(loanPlans);
            wheelPicker.setCyclic(false);
            wheelPicker.setStringListener("TERM", LoanActivity.this);
            termItem.setValue(selectedPlan.displayTerm());
        }
        else {
            // On a null or empty reply only the fee text is reset; loanPlans and selectedPlan are
            // left as they are.
            feeText.setText("¥0.00");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Only clearing the field resets the plans; other edits keep them until entry is finished
        // again.
        if(TextUtils.isEmpty(s)) {
            resetFee();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showEmptyMessage(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void showFailure(String method, String errorInfo) {

        // Only fee request failures are handled here. Clearing the amount fires onTextChanged with
        // empty text, which calls resetFee.
        if(TextUtils.equals(method, "totlefee_data")) {
            amountInput.setText("");
            final String errorCode = JsonUtils.getStringFromJson(errorInfo, "respcode");
            // These three response codes get a dialog that cannot be cancelled, whose button
            // closes the flow through onPickerConfirm. Any other code is shown as a plain message.
            if (TextUtils.equals(errorCode, "4003006") || TextUtils.equals(errorCode, "4003007")|| TextUtils.equals(errorCode, "1006005")) {
                String errorMsg = JsonUtils.getStringFromJson(errorInfo, "respmsg");
                errorDialog = new TipDialog("", errorMsg, "", "确定", activityContext, this);
                errorDialog.setCancelable(false);
                errorDialog.show();
            }
            else {
                showProgressDialog(JsonUtils.getStringFromJson(errorInfo, "respmsg"));
            }
        }
    }

    @Override
    public void showContent() {

    }

    @Override
    public void onProtocolClick(Bundle bundle, ProtocolModel model) {

        // Once the protocol url is known the click is left to the protocol view; otherwise the
        // protocol is fetched again, this time in EVENT_DATA mode.
        if (!TextUtils.isEmpty(protocolView.getDatas().getUrl())){
            return;
        }
        loanRequester.sendRequest("query_protocol",EventMode.EVENT_DATA,helper.buildProtocolRequest("4"));
    }

    @Override
    public void onPickerConfirm(Object type, int position) {

        // The error dialog's button. It closes this screen and broadcasts 1130 the same way the
        // back key does while the dialog shows.
        finish();
        EventBus.getDefault().post(new CodedValue<>(1130));
    }
}
