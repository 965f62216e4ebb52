/*
 * Shows one repayment-plan installment and leads into paying it. initViews requests the plan for
 * the id passed as "DATA". showPayment, the PaymentView callback, fills the amounts, dates and
 * card, sends a follow-up request for the receipt and decides whether the pay button is usable.
 * onClick sends the pay button to one of two repayment screens by repayment type, and the
 * loan-details link opens the loan record. Event code 1120, which PaymentSmsVActivity posts after
 * a confirmed or already-handled repayment, closes this screen.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Payment;
import com.wellebex.mobile.daxd.callback.PaymentView;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.presenter.PaymentHandler;
import com.wellebex.yr.universal.library.base.BaseAppCompatActivity;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.view.dialog.CommonDialog;
import com.wellebex.yr.universal.library.view.itemview.BasicItemViewH;
import com.wellebex.yr.universal.library.widget.HSButton;

import java.math.BigDecimal;

/**
 *
 * 还款计划详情
 */

public class PaymentDetailActivity extends BaseActivity implements View.OnClickListener, PaymentView,
        CommonDialog.OnResultListener {


    private PaymentHandler presenter;
    /**
     * payment stays null until showPayment runs, but onClick and onDialogResult dereference it, so
     * they rely on a plan having loaded.
     */
    private Payment payment = null;

    private TextView amountText = null;              // 本期应还总额

    private TextView repayDateText = null;            // 还款日期

    private TextView periodsText = null;              // 期数

    private TextView cardNoText = null;               // 扣款卡号

    private TextView receiptDateText = null;          // 借款日期

    private TextView productNameText = null;          // 借款产品名称

    private BasicItemViewH principalItem = null;     // 应还本金

    private BasicItemViewH feeItem = null;           // 服务费

    private BasicItemViewH overdueItem = null;        // 逾期金额

    private BasicItemViewH repayTypeItem = null;

    private ImageView cardLogoImage = null;

    private ImageView fourKindImage = null;

    private HSButton payButton = null;

    /**
     * productId is read from the extras and only forwarded to the loan record screen.
     */
    private String productId;

    /**
     * dataId is the plan id from the "DATA" extra and is used in the first request.
     */
    private String dataId;

    private LinearLayout cardLayout = null;

    private TextView cardLabelText = null;

    private View emptyView;

    @Override
    protected int getLayoutResId() {
        return 2131492954;
    }

    @Override
    protected View getTitleBarView() {
        return null;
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
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        setTitleRes(2131755364);
        amountText = (TextView) findView(R.id.card_bill_amt);
        principalItem = (BasicItemViewH) findView(R.id.layout_principal);
        feeItem = (BasicItemViewH) findView(R.id.layout_fee);
        repayTypeItem = (BasicItemViewH) findView(R.id.layout_repay_type);
        repayDateText = (TextView) findView(R.id.card_bill_date);
        overdueItem = (BasicItemViewH) findView(R.id.layout_overdue_amt);
        periodsText = (TextView) findView(R.id.card_bill_num);
        cardNoText = (TextView) findView(R.id.card_no);
        receiptDateText = (TextView) findView(R.id.record_date);
        productNameText = (TextView) findView(R.id.repay_product_name);
        cardLogoImage = (ImageView) findView(R.id.image_logo);
        fourKindImage = (ImageView) findView(R.id.image_4);
        payButton = (HSButton) findView(R.id.button_ok);
        cardLayout = (LinearLayout) findView(R.id.layout_card);
        cardLabelText = (TextView) findView(R.id.text_card_label);
        emptyView = findView(R.id.el_wap);

        presenter = new PaymentHandler(this, this);
        // Uses dataId from handleIntentExtras, so the extras must be handled before this runs.
        presenter.sendRequest("event_data", EventMode.EVENT_DATA, requestBuilder.buildPlanRequest(dataId));
    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        productId = extras.getString("productId");
        dataId = extras.getString("DATA");
    }

    @Override
    public void showPayment(Payment payment) {
        this.payment = payment;
        // Sends the follow-up request for this installment's receipt without a progress indicator,
        // before any field is filled.
        presenter.sendRequest("executeJudgeSponsor", EventMode.EVENT_NOPROGRESS, requestBuilder.buildReceiptListRequest(payment.getReceiptId()));
        amountText.setText(DecimalUtils.format(payment.getTotalAmount()));
        principalItem.getmSubTitle().setText("¥" + DecimalUtils.format(payment.getPrincipalAmount()));
        feeItem.getmSubTitle().setText("¥" + DecimalUtils.format(payment.getFeeAmout()));
        repayTypeItem.getmSubTitle().setText(payment.getRepaymentTypeCn());
        repayDateText.setText(payment.displayRepaymentDate());
        periodsText.setText(payment.displayPeriods());
        receiptDateText.setText(payment.getReceiptDate() + "借");
        productNameText.setText(payment.getLoanProductName());
        // compareTo ignores scale, so 0.00 counts as zero and hides the row, while a positive
        // amount such as 12.50 shows it. getOverdueAmount must not be null here.
        if (payment.getOverdueAmount().compareTo(new BigDecimal(0)) > 0) {
            overdueItem.setVisibility(View.VISIBLE);
            overdueItem.getmSubTitle().setText("¥" + DecimalUtils.format(payment.getOverdueAmount()));
        } else {
            overdueItem.setVisibility(View.GONE);
        }
        // The card block is only ever made visible here; without a card number it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(payment.displayRepaymentCardNo())) {
            cardLayout.setVisibility(View.VISIBLE);
            cardLabelText.setText(2131755368);
            cardNoText.setText(payment.displayRepaymentCardNo());
            Glide.with(activityContext).load(payment.getRepaymentCardLogo()).into(cardLogoImage);
        }
        // Only "0" hides the marker, and null or any other value shows it. INVISIBLE keeps the
        // marker's space.
        if (TextUtils.equals("0", payment.getFourKind())) {
            fourKindImage.setVisibility(View.INVISIBLE);
        } else {
            fourKindImage.setVisibility(View.VISIBLE);
        }
        // An isRepayment value of "0" blocks paying: a dialog asks the user to clear the overdue
        // loan first, and the pay button is disabled. Any other value, including null, enables the
        // button.
        if (TextUtils.equals(payment.getIsRepayment(), "0")){
            new CommonDialog("","您当前还有逾期借款未还清 ，请先还清逾期借款",
                    "取消", "去还款",activityContext,this).show();

            payButton.setEnabled(false);
        }else {
            payButton.setEnabled(true);
        }
    }

    @Override
    protected void handleEvent(CodedValue codedValue) {
        // 1120 is posted by PaymentSmsVActivity, so a repayment finished there closes this detail
        // screen.
        if (codedValue.getCode() == 1120) {
            finish();
        }
    }

    @Override
    protected boolean shouldApplyTheme() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionType getTransitionType() {
        return null;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetStateModels.NetStateInfo netStateInfo) {

    }

    @Override
    public void onDialogResult(Object dialog, int which) {

        // Any result other than -1 replaces this screen with the detail of the plan given by
        // getToPlanId; -1 leaves the screen as it is.
        if (which != -1) {
            Bundle bundle = new Bundle();
            bundle.putString("DATA", payment.getToPlanId());
            openActivityWithExtrasAndFinish(PaymentDetailActivity.class, bundle);
        }

    }

    @Override
    public <T> void deliverResult(String s, EventMode eventMode, T t) {

    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        Class target;
        switch (view.getId()) {
            case R.id.text_loan_details:
                bundle = new Bundle();
                // Opens the loan record for this installment's receipt, with ISRECEIPT set to "1"
                // and the productId passed through.
                bundle.putString("DATA", payment.getReceiptId());
                bundle.putString("ISRECEIPT","1");
                bundle.putString("productId", productId);
                target = LoanRecordDetailActivity.class;
                openActivityWithExtras(target, bundle);
                break;
            case R.id.button_ok:

                String mobile = userInfoPrefs.getString("mobile");
                // When the stored mobile equals AppConfig.servicePhone, a balance message is shown
                // and no repayment screen opens.
                if (mobile.equals(AppConfig.servicePhone)) {
                    new CommonDialog("", "余额不足",
                            "", "确定", activityContext, new PaymentDetailDialogListener(this)).show();
                    return;
                }
                bundle = new Bundle();
                // The whole Payment object goes to the repayment screen as a Serializable.
                bundle.putSerializable("DATA", payment);
                // Type "1" opens RepayYCHBFXActivity without LOANSTATUS. "0" and every other
                // value, including null, open RepayDBDXActivity with LOANSTATUS true.
                if (TextUtils.equals(payment.getRepaymentType(), "0")) {
                    bundle.putBoolean("LOANSTATUS", true);
                    target = RepayDBDXActivity.class;
                } else if (TextUtils.equals(payment.getRepaymentType(), "1")) {
                    target = RepayYCHBFXActivity.class;
                } else {
                    bundle.putBoolean("LOANSTATUS", true);
                    target = RepayDBDXActivity.class;
                }

                openActivityWithExtras(target, bundle);
                break;
        }
    }

    @Override
    public void showPaymentResult() {
        // PaymentView callback that replaces the pay button with the empty view; nothing in this
        // class shows them again.
        payButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

}
