/*
 * Loan application form for one product and one goods item handed over in the launching extras.
 * Setup fills the labels, builds term and repayment-way choices for a single shared wheel picker,
 * derives the down payment and loan amount from the total, and requests the fee rate for the
 * chosen term. Wheel picks update the selection fields and either re-query the fee rate or
 * recompute the amounts. The next button passes the form to the presenter for validation, and the
 * view callbacks send the attachment-config and product-attribute queries, open the config screen
 * or submit; event code 1130 closes this screen.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.Editable;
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
import com.wellebex.mobile.daxd.presenter.LoanPresenter;
import com.wellebex.mobile.daxd.view.DaProductFormView;
import com.wellebex.mobile.daxd.view.FlowAction;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.log.LogUtils;
import com.wellebex.yr.universal.library.g.BigDecimalUtils;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.CommonDialog;
import com.wellebex.yr.universal.library.view.itemview.BasicItemViewH;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoanApplyNewActivity extends BaseActivity implements
        View.OnClickListener, DaProductFormView, WheelPicker.OnStringPickedListener, CommonDialog.OnDialogClickListener {

    /**
     * One picker serves the term, repayment-way and down-payment rows; the tag given to
     * setStringListener is what tells onPicked which list an index refers to.
     */
    private WheelPicker wheelPicker;
    private HSEditText amountInput;

    private BasicItemViewH productNameItem, termItem, rateItem, goodsNameItem, downPaymentItem;
    private BasicItemViewH returnWayItem, feeRateItem;
    BasicItemViewH downPaymentAmountItem, loanAmountItem;
    private LoanPresenter presenter;
    private ProductDetail product;
    private DaLoanGoodsDto goods;
    private ArrayList<ProductDetail.ReturnWay> returnWayList = new ArrayList<ProductDetail.ReturnWay>();
    /**
     * termValues and termLabels are filled in step from the product's term list, so one index
     * gives both the raw term sent in requests and its label with the month suffix.
     */
    private ArrayList<String> termValues = new ArrayList<String>();
    private ArrayList<String> termLabels = new ArrayList<String>();
    private EditText remarkInput = null;
    private ProductDetail.ReturnWay selectedReturnWay;
    /**
     * selectedTerm is set to the first term by initTermPicker and replaced on each TERM pick; it
     * is sent with the fee-rate query and with the application.
     */
    private String creditType, selectedTerm = null;
    private DaLoanGoodsDto.DownPayment selectedDownPayment;
    /**
     * downPaymentAmount and loanAmount are rewritten by calculateAmounts; minAmount and maxAmount
     * come from the extras and are only passed on as bounds for validation.
     */
    private BigDecimal downPaymentAmount, loanAmount, minAmount, maxAmount;
    /**
     * Assigned only when showFailure raises a blocking error, so onKeyDown can tell that this
     * dialog is up.
     */
    private CommonDialog dialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_da_loan_apply_new;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        titleView.setText("借款申请");
        // The picker must exist before fillProductData and initTermPicker configure it, and
        // queryPoundageRate reads selectedTerm, which initTermPicker sets, so these calls keep
        // this order.
        wheelPicker = new WheelPicker(activityContext);
        presenter = new LoanPresenter(this, this);
        fillProductData();
        initTermPicker();
        queryPoundageRate();

        // The watcher is attached after fillProductData has set the price, so that initial setText
        // does not reach it.
        amountInput.addTextChangedListener(new LoanApplySubTitleWatcher(this));

    }

    @Override
    protected void initViews2() {

        amountInput = (HSEditText) findView(R.id.dayxd_loan_amount_new);
        productNameItem = (BasicItemViewH) findView(R.id.dayxd_loan_product);
        termItem = (BasicItemViewH) findView(R.id.dayxd_loan_term);
        rateItem = (BasicItemViewH) findView(R.id.dayxd_loan_rate);// 利息
        feeRateItem = (BasicItemViewH) findView(R.id.dayxd_loan_fee_rate);// 手续费

        goodsNameItem = (BasicItemViewH) findView(R.id.dayxd_loan_goods);
        returnWayItem = (BasicItemViewH) findView(R.id.dayxd_loan_return);
        remarkInput = (EditText) findView(R.id.tv_loan_apply_hint_input);
        downPaymentItem = (BasicItemViewH) findView(R.id.dayxd_loan_downpayment);
        downPaymentAmountItem = (BasicItemViewH) findView(R.id.dayxd_loan_downpayment_amount);
        loanAmountItem = (BasicItemViewH) findView(R.id.dayxd_loan_amount);
    }

    /**
     * MINAMOUNT and MAXAMOUNT arrive as strings; PRODUCT and DATA must be present, since setup
     * dereferences product and goods without checks.
     */
    @Override
    protected void handleIntentExtras(Bundle bundles) {
        minAmount = BigDecimalUtils.toBigDecimal(bundles.getString("MINAMOUNT"));
        maxAmount = BigDecimalUtils.toBigDecimal(bundles.getString("MAXAMOUNT"));
        creditType = bundles.getString("CREDITTYPE");

        product = (ProductDetail) bundles.get("PRODUCT");
        goods = (DaLoanGoodsDto) bundles.get("DATA");

    }

    @Override
    public void onClick(View v) {
        WheelPicker picker = wheelPicker;
        String tag = "";


        switch (v.getId()) {
            case R.id.dayxd_loan_nextbutton://点击下一步
                // When the stored mobile equals AppConfig.RESTRICTED_MOBILE, a dialog is shown
                // instead and the form is not validated.
                if (userInfoPrefs.getString("mobile").equals(AppConfig.RESTRICTED_MOBILE))
                {
                    CommonDialog cDialog = new CommonDialog("", "您的额度已用完，请联系客服人员", "", "确定",activityContext,new LoanApplyNewDialogListener(this));
                    cDialog.show();
                }
                else
                {

                    // Validation takes the values set during setup or by later picks, so
                    // selectedReturnWay, selectedTerm and loanAmount must already hold values;
                    // selectedReturnWay is only set when the product lists at least one repayment
                    // way.
                    presenter.validateLoanForm(FlowAction.NEXT, minAmount, maxAmount, loanAmount.toString(), selectedReturnWay.getRepaymentTypes(), selectedTerm, remarkInput.getText().toString(), goods.getOtoType());
                }
                break;

            case R.id.dayxd_loan_term:
                // Choosing needs more than one option; with a single term the row's arrow is
                // hidden and a tap does nothing.
                if (termLabels != null && termLabels.size() > 1) {
                    wheelPicker.setItems(termLabels);
                    tag = "TERM";
                    picker.setStringListener(tag, this);
                    wheelPicker.show();
                }
                break;
            case R.id.dayxd_loan_return:
                if (returnWayList != null && returnWayList.size() > 1) {
                    // Items are set again on every open because the same picker may last have
                    // shown another list.
                    wheelPicker.setItems(returnWayList);
                    tag = "RETURNWAY";
                    picker.setStringListener(tag, this);
                    wheelPicker.show();
                }
                break;

            case R.id.dayxd_loan_downpayment:

                // The down-payment list is read from goods on each tap; no code here hides this
                // row's arrow.
                ArrayList<DaLoanGoodsDto.DownPayment> goodLabel = goods.getDownPaymentList();
                if (goodLabel != null && goodLabel.size() > 1) {


                    wheelPicker.setItems(goodLabel);
                    tag = "DOWNPAYMENT";
                    picker.setStringListener(tag, this);
                    wheelPicker.show();
                }
                break;
        }
    }

    @Override
    public void onDialogConfirmed(Object value, int opt) {
        // Confirms the error dialog built in showFailure: closes the screen and posts code 1130,
        // the code handleEvent reacts to.
        finish();//关闭界面
        EventBus.getDefault().post(new CodedValue<Object>(1130));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back while the showFailure dialog is up acts like confirming it and consumes the key;
        // any other case gets the default handling.
        if (KeyEvent.KEYCODE_BACK==keyCode&&dialog!=null&&dialog.isShowing())
        {
            finish();
            EventBus.getDefault().post(new CodedValue<Object>(1130));
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onPicked(String tag, int index, int pos, int ext) {
        LogUtils.init(activityContext).debug(tag);

        // index is the position in the list set for this tag, so it indexes returnWayList,
        // termValues and termLabels, or the goods down-payment list.
        if (TextUtils.equals("RETURNWAY", tag)) {
            selectedReturnWay = returnWayList.get(index);
            returnWayItem.getmSubTitle().setText(selectedReturnWay.getRepaymentTypesCn());
        } else if (TextUtils.equals("TERM", tag)) {
            selectedTerm = termValues.get(index);
            // A new term changes the fee-rate query, so it is sent again at once.
            queryPoundageRate();
            LogUtils.init(activityContext).debug(termLabels.get(index));
            termItem.getmSubTitle().setText(termLabels.get(index));
        } else if (TextUtils.equals("DOWNPAYMENT", tag)) {
            DaLoanGoodsDto.DownPayment orderSubGoods = goods.getDownPaymentList().get(index);
            String goodDownStr = orderSubGoods.getDownPaymentCn();
            downPaymentItem.getmSubTitle().setText(goodDownStr);
            selectedDownPayment = goods.getDownPaymentList().get(index);

            // The new down-payment choice changes both derived amounts, so they are recomputed
            // from the current total.
            calculateAmounts();
        }
    }

    @Override
    public <T> void deliverResult(String tag, EventMode mode, T data) {

        // Only SUBMIT results are handled: the success screen replaces this one and code 1130 is
        // posted.
        if (TextUtils.equals(tag, "SUBMIT")) {
            openActivityAndFinish(LoanApplySuccessActivity.class);
            EventBus.getDefault().post(new CodedValue<Object>(1130));
        }

    }

    @Override
    public void showFormLoading() {
        presenter.sendRequest("queryDaAttachConfig", EventMode.EVENT_REFRESH_DATA, helper.buildProductDetailRequest(product.getProductId()));
    }

    @Override
    public void hideFormLoading() {
        presenter.sendRequest("queryDaProductAttri", EventMode.EVENT_REFRESH_DATA, helper.buildProductInfoRequest(product.getProductId()));

    }

    @Override
    public void showFormAttri(DaProductAttri attri) {

        // Adds the goods product type, which the submit path does not set, then hands the request
        // under DATA and the attributes under OBJ to LoanApplyConfigActivity without finishing
        // this screen.
        LoanApplyRequest request = buildApplyRequest();
        request.setProductType(goods.getProductType());


        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", request);
        bundle.putSerializable("OBJ", attri);
        openActivityWithExtras(LoanApplyConfigActivity.class, bundle);
    }

    @Override
    public void showFormAttachments(ArrayList<AttachConfig> attaches, DaProductAttri attri) {
        // Each attachment set id maps to an empty string, so ids A and B give {"A":"","B":""} as
        // picURL; a repeated id keeps a single key.
        HashMap<String, String> postImgs = new HashMap<String, String>();

        for (AttachConfig attach : attaches) {
            postImgs.put(attach.getSetId(), "");
        }
        String imgString = new Gson().toJson(postImgs);

        LoanApplyRequest request = buildApplyRequest();
        request.setPicURL(imgString);



        // Process channel "0" uses buildLoanApplyV2Request; any other value, including null, uses
        // buildLoanApplyRequest.
        if (TextUtils.equals(attri.getProcessChannel(), "0")) {
            presenter.sendRequest("SUBMIT", EventMode.EVENT_DATA, helper.buildLoanApplyV2Request(request));
        } else {
            presenter.sendRequest("SUBMIT", EventMode.EVENT_DATA, helper.buildLoanApplyRequest(request));
        }

    }

    /**
     * The request both submit paths send: product, repayment way, term, the amounts as the screen
     * shows them, goods, rate and purpose.
     */
    private LoanApplyRequest buildApplyRequest() {
        // Needs selectedReturnWay, selectedDownPayment and both amounts set, which setup does
        // through fillProductData and calculateAmounts.
        LoanApplyRequest request = new LoanApplyRequest();
        request.setProductId(product.getProductId());
        request.setRepaymentType(selectedReturnWay.getRepaymentTypes());
        request.setLoanterm(selectedTerm);
        request.setLoantermType("1");
        request.setDownPayment("" + selectedDownPayment.getDownPayment());
        request.setLoanAmount(loanAmount.toString());
        request.setDownPaymentAmount(downPaymentAmount.toString());
        request.setTotalAmount(amountInput.getNoneText());
        request.setGoodsId(goods.getGoodsId());
        request.setInterestRate(product.getInterestRate());
        request.setPurposeRemark(remarkInput.getText().toString());//备注
        return request;
    }

    @Override
    public void showFormTitle(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void showFormDictionaries(List<Dictionary> list) {
    }

    @Override
    public void showFormError(String error) {
        // The string is read as a fraction: "0.005" times 100 is 0.500, which DecimalUtils formats
        // before the percent sign is added; a non-numeric string makes new BigDecimal throw
        // NumberFormatException.
        String fee = DecimalUtils.formatNumber(new BigDecimal(error).multiply(new BigDecimal(100))) + "%";
        feeRateItem.getmSubTitle().setText(fee);

    }

    @Override
    public void showFailure(String tag, String msg) {
        // Only failures of tag totlefee_data are handled, and each one clears the amount input
        // first.
        if (TextUtils.equals(tag,"totlefee_data"))
        {
            amountInput.setText("");//清空输入框

            String errorCode = JsonUtils.getStringFromJson(msg, "respcode");
            // These three response codes get a non-cancelable dialog whose confirm or back closes
            // the screen; any other code only shows its respmsg through the progress dialog.
            if (TextUtils.equals(errorCode, "4003006")||TextUtils.equals(errorCode, "4003007")||TextUtils.equals(errorCode, "1006005"))
            {
                String errorMsg =JsonUtils.getStringFromJson(msg, "respmsg");
                dialog= new CommonDialog("",errorMsg, "" ,"确定",activityContext,LoanApplyNewActivity.this);
                dialog.setCancelable(false);
                dialog.show();
            }
            else
            {
                showProgressDialog(JsonUtils.getStringFromJson(msg, "respmsg"));
            }

        }
    }

    /**
     * Requires selectedDownPayment to be set and the input text to be numeric for the helper
     * calls; both rows then show the results with a yuan suffix.
     */
    final void calculateAmounts() {
        Editable money = amountInput.getText();
        // multiply2 combines the total text and the selected down-payment value; the result is
        // rounded half-up to two decimals, so 299.995 becomes 300.00, and subtract2 takes that
        // rounded value from the total, for example 1000 minus 300.00 gives 700.00.
        String downPaymentStr = BigDecimalUtils.multiply2(new String[]{money.toString(), selectedDownPayment.getDownPayment().toString()});
        downPaymentAmount = new BigDecimal(downPaymentStr).setScale(2, BigDecimal.ROUND_HALF_UP);
        String loanAmountStr = BigDecimalUtils.subtract2(money.toString(), downPaymentAmount.toString());
        loanAmount = new BigDecimal(loanAmountStr);
        downPaymentAmountItem.getmSubTitle().setText(downPaymentAmount.toString() + "元");
        loanAmountItem.getmSubTitle().setText(loanAmount.toString() + "元");
    }

    private void fillProductData() {
        productNameItem.getmSubTitle().setText(product.getProductName());
        goodsNameItem.getmSubTitle().setText(goods.getGoodsName());
        downPaymentItem.getmSubTitle().setText(goods.getDownPayment() + "%");

        rateItem.getmSubTitle().setText(product.displayRate());


        // Repayment ways are appended in the product's order, and the first becomes the default
        // below.
        if (product.getRepaymentTypeList() != null && product.getRepaymentTypeList().size() > 0) {
            returnWayList.addAll(product.getRepaymentTypeList());

        }

        if (returnWayList != null && returnWayList.size() > 0) {
            // With one way the picker is left unconfigured and the arrow hidden; that way is still
            // preselected.
            if (returnWayList.size() > 1) {
                wheelPicker.setItems(returnWayList);
                wheelPicker.setCyclic(false);
                wheelPicker.setStringListener("RETURNWAY", this);
            } else {
                returnWayItem.getmArraw().setVisibility(View.GONE);
            }

            selectedReturnWay = returnWayList.get(0);
            returnWayItem.getmSubTitle().setText(selectedReturnWay.getRepaymentTypesCn());
        }

        //价格为0时，清空申请金额
        if (Double.parseDouble(goods.getPrice())==0)
        {
            amountInput.requestFocus();
            amountInput.setFocusable(true);
            amountInput.setText("");
        }
        else
        {
            // A nonzero price fixes the total: it is shown and the input is disabled and
            // unfocusable; Double.parseDouble throws if the price is null or not numeric.
            amountInput.setText(goods.getPrice());
            amountInput.setEnabled(false);//不可编辑
            amountInput.setFocusable(false);
        }


        //该商品按默认首付比例计算所需首付金额和借款金额
        selectedDownPayment = goods.getDownPaymentList().get(0);
        // This needs a non-empty down-payment list, since entry 0 was read without a check, and it
        // leaves both amounts set for validation.
        calculateAmounts();
    }

    private void initTermPicker() {
        // Splits the comma-separated terms: "3,6,12" gives values 3, 6, 12 and labels 3个月, 6个月,
        // 12个月.
        String[] terms = product.getChooseTerm().split(",");
        // Only a string made of commas alone yields zero parts, leaving selectedTerm null; an
        // empty string yields one empty term.
        if (terms.length == 0) {
            return;
        }
        for (String term : terms) {
            termLabels.add(term + "个月");
            termValues.add(term);
        }

        if (termLabels.size() > 1) {
            wheelPicker.setItems(termLabels);
            wheelPicker.setCyclic(false);
            wheelPicker.setStringListener("TERM", this);
        } else {
            termItem.getmArraw().setVisibility(View.GONE);
        }

        selectedTerm = termValues.get(0);
        termItem.getmSubTitle().setText(termLabels.get(0));
    }

    private void queryPoundageRate() {
        // Sent without a progress indicator, at setup and after each term pick; showFormError is
        // the method that writes a rate into the fee row.
        presenter.sendRequest("queryOrgPoundageRate", EventMode.EVENT_NOPROGRESS, helper.buildProductTermRequest(product.getProductId(), selectedTerm));
    }

    @Override
    protected void handleEvent(CodedValue value) {
        // Finishes on code 1130, the code this screen itself posts after submit and from the error
        // dialog.
        if (value.getCode() == 1130) {
            finish();
        }
    }


}
