/*
 * Runs the loan application form for one product. It fills the amount, repayment method and term
 * fields from the intent extras, and asks the presenter for a fee rate whenever the term changes.
 * On submit it hands the form to the presenter for validation. Presenter callbacks then either
 * open LoanApplyConfigActivity with a prepared request or send the application directly. Success,
 * the blocking error dialog and a back press over that dialog all post event code 1130, which this
 * activity and others listening on the bus treat as a signal to close.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaLoanGoodsDto;
import com.wellebex.mobile.daxd.bean.modle.DaProductAttri;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;
import com.wellebex.mobile.daxd.bean.request.LoanApplyRequest;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.presenter.LoanProductPresenter;
import com.wellebex.mobile.daxd.view.DaProductView;
import com.wellebex.mobile.daxd.view.FlowStep;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.util.Logger;
import com.wellebex.yr.universal.library.g.BigDecimalUtils;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.MessageDialog;
import com.wellebex.yr.universal.library.view.itemview.BasicItemViewH;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 功能描述：申请借款界面
 */

public class LoanApplyActivity extends BaseActivity implements
        View.OnClickListener, DaProductView, WheelPicker.OnStringPickedListener,
        MessageDialog.OnDialogClickListener {

    private LoanProductPresenter presenter = null;
    /**
     * Repayment options copied from the product; a position reported by the picker indexes
     * straight into this list.
     */
    private ArrayList<ProductDetail.ReturnWay> returnWays = new ArrayList<ProductDetail.ReturnWay>();
    /**
     * Raw term values sent to the server, kept index-aligned with termTexts so one picker position
     * selects both.
     */
    private ArrayList<String> terms = new ArrayList<String>();
    private ArrayList<String> termTexts = new ArrayList<String>();

    //传递参数
    private DaLoanGoodsDto goods;
    private String creditType;
    private ProductDetail product;
    /**
     * Bounds parsed from the MINAMOUNT and MAXAMOUNT extras and handed to the presenter's form
     * validation on submit.
     */
    private BigDecimal minAmount;
    private BigDecimal maxAmount;

    /**
     * Null until fillProductInfo finds at least one repayment option, so later code that
     * dereferences it expects the product to have one.
     */
    private ProductDetail.ReturnWay selectedReturnWay = null;
    /**
     * Set only for the server-error dialog in showFailure; onKeyDown checks it to close the screen
     * on back.
     */
    private MessageDialog dialog = null;
    private EditText remarkEdit = null;
    /**
     * Null until setupTerms runs; queryPoundageRate sends whatever value it holds at call time.
     */
    private String selectedTerm = null;


    //View
    private HSEditText amountInput;
    private BasicItemViewH productNameItem;
    private BasicItemViewH rateItem;
    private BasicItemViewH returnWayItem;
    private BasicItemViewH termItem;
    private HSButton submitButton;

    //选择器
    private WheelPicker wheelPicker;

    /**
     * Shows the estimated fee rate from showErrorMessage, separate from rateItem, which shows the
     * product's own rate.
     */
    private BasicItemViewH interestRateItem;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_apply;
    }

    @Override
    protected void initViews() {
        // The steps below read the views bound in initViews2 and the extras from
        // handleIntentExtras, so both must already have run.
        titleView.setText("借款申请");
        wheelPicker = new WheelPicker(activityContext);
        presenter = new LoanProductPresenter(this, this);
        // setupTerms runs after this and also sets items on the shared wheelPicker, replacing the
        // repayment list; onClick reloads the right list before each show.
        fillProductInfo();
        setupTerms();
        // Must follow setupTerms so the first fee-rate query carries the default term.
        queryPoundageRate();
    }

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
        amountInput = (HSEditText) findView(R.id.amount_input);
        productNameItem = (BasicItemViewH) findView(R.id.product_name);
        termItem = (BasicItemViewH) findView(R.id.term_item);
        rateItem = (BasicItemViewH) findView(R.id.interest_rate);
        returnWayItem = (BasicItemViewH) findView(R.id.return_way);
        remarkEdit = (EditText) findView(R.id.remark_input);
        submitButton = (HSButton) findView(R.id.submit);
        interestRateItem = (BasicItemViewH) findView(R.id.interest_rate_text);

    }

    @Override
    protected void handleIntentExtras(Bundle args) {
        creditType = args.getString("CREDITTYPE");
        product = (ProductDetail)args.get("PRODUCT");
        goods = (DaLoanGoodsDto)args.get("DATA");
        minAmount = BigDecimalUtils.toBigDecimal(args.getString("MINAMOUNT"));
        maxAmount = BigDecimalUtils.toBigDecimal(args.getString("MAXAMOUNT"));
    }

    /**
     * 设置借款期限的选项,和回显选择器中期限的顺序对应
     */
    private void setupTerms(){
        // A value such as "3,6,12" gives terms 3, 6, 12 and labels "3个月", "6个月", "12个月".
        String split[] = product.getChooseTerm().split(",");
        // String.split drops trailing empty strings, so a value made only of commas gives an empty
        // array and leaves every term field unset.
        if (split.length == 0)return;
        for (String term:split) {
            termTexts.add(term+"个月");
            terms.add(term);
        }

        // With a single option there is nothing to choose, so the arrow is hidden and onClick
        // never opens the picker.
        if (termTexts.size() > 1) {
            wheelPicker.setItems(termTexts);
            wheelPicker.setCyclic(false);
            wheelPicker.setStringListener("TERM",this);
        }else {
            termItem.getmArraw().setVisibility(View.GONE);
        }
        // Defaults to the first term so the form and the first fee query have a value before any
        // pick.
        selectedTerm = terms.get(0);
        termItem.getmSubTitle().setText(termTexts.get(0));
    }

    /**
     * 回显借款申请的信息
     */
    private void fillProductInfo(){
        productNameItem.getmSubTitle().setText(product.getProductName());
        rateItem.getmSubTitle().setText(product.displayRate());
        if (product.getRepaymentTypeList() != null && product.getRepaymentTypeList().size() > 0) {
            returnWays.addAll(product.getRepaymentTypeList());
        }
        amountInput.setFocusable(true);
        amountInput.requestFocus();

        // Same single-versus-many rule as the terms: one option hides the arrow and is preselected
        // without a picker.
        if (returnWays!= null && returnWays.size() >0) {
            if (returnWays.size() > 1) {
                wheelPicker.setItems(returnWays);
                wheelPicker.setCyclic(false);
                wheelPicker.setStringListener("RETURNWAY",this);
            }else {
                returnWayItem.getmArraw().setVisibility(View.GONE);
            }
            selectedReturnWay = returnWays.get(0);
            returnWayItem.getmSubTitle().setText(selectedReturnWay.getRepaymentTypesCn());
        }
        productNameItem.getmSubTitle().setText(product.getProductName());

        // An OtoType of "1" only relabels the button; the same flag also goes to validateLoanForm
        // on submit.
        if ("1".equals(goods.getOtoType())) {
            submitButton.setText("提交借款申请");
        }
    }

    /**
     * Builds the request without attachment data and forwards it with the product attributes, so
     * LoanApplyConfigActivity can collect files and submit.
     */
    @Override
    public void showProductAttri(DaProductAttri daAttri) {
        LoanApplyRequest request = new LoanApplyRequest();
        request.setProductId(product.getProductId());
        request.setRepaymentType(selectedReturnWay.getRepaymentTypes());
        request.setLoanterm(selectedTerm);
        // Term type is fixed at "1", matching the month-based labels built in setupTerms.
        request.setLoantermType("1");
        request.setLoanAmount(amountInput.getNoneText());
        request.setInterestRate(product.getInterestRate());
        request.setProductType(goods.getProductType());
        request.setPurposeRemark(remarkEdit.getText().toString());

        Bundle args = new Bundle();
        args.putSerializable("DATA",request);
        args.putSerializable("OBJ",daAttri);
        openActivityWithExtras(LoanApplyConfigActivity.class,args);
    }

    @Override
    protected void handleEvent(CodedValue event) {
        // Code 1130 is the close signal posted after a successful submit or after the blocking
        // error dialog.
        if (event.getCode() == 1130) {
            finish();
        }
    }

    @Override
    public <T> void deliverResult(String key, EventMode mode, T data) {
        // Only the SUBMIT request leads to the success screen; the 1130 post also closes other
        // screens listening on the bus.
        if (TextUtils.equals(key, "SUBMIT")) {
            openActivityAndFinish(LoanApplySuccessActivity.class);
            EventBus.getDefault().post(new CodedValue<>(1130));
        }
    }

    @Override
    public void onDialogClick(Object target, int index) {
        // Every button of the error dialog from showFailure closes the flow the same way.
        finish();
        EventBus.getDefault().post(new CodedValue<>(1130));
    }

    /**
     * 请求预估费率信息
     */
    private void queryPoundageRate(){
        // The term is sent with the product id, so this query runs again whenever a new term is
        // picked in onPicked.
        presenter.sendRequest("queryOrgPoundageRate", EventMode.EVENT_NOPROGRESS, helper.buildProductTermRequest(product.getProductId(), selectedTerm));
    }

    @Override
    public void showFailure(String key, String response) {
        // Only failures of the fee request are handled; the amount is cleared so a rejected value
        // is not submitted.
        if (TextUtils.equals(key, "totlefee_data")) {
            amountInput.setText("");
            final String code = JsonUtils.getStringFromJson(response,"respcode");
            // These three codes show a non-cancelable dialog that ends the flow; any other code
            // only shows its message through showProgressDialog.
            if (TextUtils.equals(code,"4003006") || TextUtils.equals(code,"4003007") || TextUtils.equals(code,"1006005")) {
                String msg = JsonUtils.getStringFromJson(response,"respmsg");
                dialog = new MessageDialog("", msg, "", "确定", activityContext, this);
                dialog.setCancelable(false);
                dialog.show();

            }else {
                showProgressDialog(JsonUtils.getStringFromJson(response,"respmsg"));
            }
        }

    }

    @Override
    public void onPicked(String key, int position, int time1, int time2) {
        // The key tells the two lists apart because both share one wheelPicker.
        Logger.init(activityContext).debug(key);
        if (TextUtils.equals("RETURNWAY",key)) {
            selectedReturnWay = returnWays.get(position);
            returnWayItem.getmSubTitle().setText(selectedReturnWay.getRepaymentTypesCn());

        }else if (TextUtils.equals("TERM",key)){

            // A new term changes the fee estimate, so the rate is fetched again before the label
            // is updated.
            selectedTerm = terms.get(position);
            queryPoundageRate();

            Logger.init(activityContext).debug(termTexts.get(position));
            termItem.getmSubTitle().setText(termTexts.get(position));
        }
    }

    @Override
    public void showDictionaries(List<Dictionary> dictionaries) {
    }

    /**
     * Submits directly without LoanApplyConfigActivity, sending each attachment slot with an empty
     * value.
     */
    @Override
    public void showProductAttachments(ArrayList<AttachConfig> attachConfigs, DaProductAttri attri) {

        // Each config's setId maps to "", so setIds "A" and "B" give picURL {"A":"","B":""} once
        // serialized by Gson.
        HashMap attachMap = new HashMap();
        for (AttachConfig config:attachConfigs) {
            attachMap.put(config.getSetId(), "");
        }

        Gson gson = new Gson();
        LoanApplyRequest request = new LoanApplyRequest();
        request.setProductId(product.getProductId());
        request.setRepaymentType(selectedReturnWay.getRepaymentTypes());
        request.setPicURL(gson.toJson(attachMap));
        request.setLoanterm(selectedTerm);
        request.setLoantermType("1");
        request.setLoanAmount(amountInput.getNoneText());
        // Loan amount and total amount both come from the same input value.
        request.setTotalAmount(amountInput.getNoneText());
        request.setGoodsId(goods.getGoodsId());
        request.setInterestRate(product.getInterestRate());
        request.setPurposeRemark(remarkEdit.getText().toString());

        // A processing channel of "0" selects the V2 request builder; any other value, null
        // included, uses the older builder.
        if (TextUtils.equals(attri.getProcessChannel(),"0")) {
            presenter.sendRequest("SUBMIT",EventMode.EVENT_DATA,helper.buildLoanApplyV2Request(request));
        }else {
            presenter.sendRequest("SUBMIT",EventMode.EVENT_DATA,helper.buildLoanApplyRequest(request));
        }
    }

    @Override
    public void showProductTitle(String title) {
        showProgressDialog(title);
    }

    /**
     * Despite its name, this callback asks the server for the attachment configuration of the
     * product.
     */
    @Override
    public void showLoading() {
        presenter.sendRequest("queryDaAttachConfig",EventMode.EVENT_REFRESH_DATA,helper.buildProductDetailRequest(product.getProductId()));
    }

    /**
     * The string is read as a decimal fee rate, and new BigDecimal throws NumberFormatException if
     * it is not numeric.
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        //利率
        BigDecimal rate = new BigDecimal(errorMessage).multiply(new BigDecimal(100));
        // For example "0.0125" times 100 gives 1.2500, which is formatted and shown with a "%"
        // suffix.
        String subTitleText = DecimalUtils.formatNumber(rate) + "%";
        interestRateItem.getmSubTitle().setText(subTitleText);
    }

    /**
     * Despite its name, this callback asks for the product attributes, which come back through
     * showProductAttri.
     */
    @Override
    public void hideLoading() {
        presenter.sendRequest("queryDaProductAttri",EventMode.EVENT_REFRESH_DATA,helper.buildProductInfoRequest(product.getProductId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_way:
                // The list and listener are set again before showing because setupTerms and the
                // term branch reuse the same picker.
                if (returnWays != null && returnWays.size() > 1) {
                    wheelPicker.setItems(returnWays);
                    wheelPicker.setStringListener("RETURNWAY",this);
                    wheelPicker.show();
                }
                break;

            case R.id.term_item:
                if (termTexts != null && termTexts.size() > 1) {
                    wheelPicker.setItems(termTexts);
                    wheelPicker.setStringListener("TERM",this);
                    wheelPicker.show();
                }
                break;

            case R.id.submit:
                String curPhone = userInfoPrefs.getString("mobile");
                // An account whose mobile equals AppConfig.servicePhone gets a quota-used-up
                // dialog instead of validation.
                if (curPhone.equals(AppConfig.servicePhone)) {

                    new MessageDialog("","您的额度已用完，请联系客服人员","","确定",activityContext, new LoanApplyDialogListener(this)).show();


                }else {
                    // A missing repayment option is passed as null, which leaves that check to the
                    // presenter.
                    presenter.validateLoanForm(FlowStep.NEXT,minAmount,maxAmount,amountInput.getNoneText(),
                            selectedReturnWay == null ? null : selectedReturnWay.getRepaymentTypes(),selectedTerm,remarkEdit.getText().toString(),goods.getOtoType());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while the server-error dialog is open acts like its button, closing the flow and
        // posting 1130; otherwise back works as usual.
        if(KeyEvent.KEYCODE_BACK ==keyCode && null != dialog && dialog.isShowing()){
            finish();
            EventBus.getDefault().post(new CodedValue<>(1130));
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
