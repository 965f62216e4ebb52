/*
 * Fragment that shows a repayment summary card and a loan amount card, and sends taps to detail,
 * record and apply screens. reportPageEvents sends three requests through RepaymentPresenter,
 * which initViews creates with this fragment as its view. The DaPaymentView callbacks store the
 * latest PaymentList and DaAmountAttri in fields and show or hide the two cards. onClick reads
 * those fields to build Bundles, so a tap before data arrives either returns early or opens a
 * screen without a productId. The "appLoanApply" config flag controls both the hint label and the
 * loan tap; it is read again on visibility, in initViews and on event 1140.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;
import com.wellebex.mobile.daxd.presenter.RepaymentPresenter;
import com.wellebex.mobile.daxd.ui.DALoanConfirmActivity;
import com.wellebex.mobile.daxd.ui.DaCaptureActivity;
import com.wellebex.mobile.daxd.ui.DaLoanApplyListActivity;
import com.wellebex.mobile.daxd.ui.LoanRecordActivity;
import com.wellebex.mobile.daxd.ui.LoanValidActivity;
import com.wellebex.mobile.daxd.ui.PaymentDetailActivity;
import com.wellebex.mobile.daxd.ui.PaymentListActivity;
import com.wellebex.mobile.daxd.view.DaPaymentView;
import com.wellebex.mobile.daxd.widget.CircleView;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.view.itemview.BasicItemViewH;
import com.wellebex.yr.universal.library.widget.HSLabelTextView;

public class LoanOverviewFragment extends BaseFragment implements DaPaymentView, View.OnClickListener {

    private TextView loanProductNameView = null;
    private TextView periodsView = null;
    private TextView repaymentDateView = null;
    private TextView paymentAmountView = null;
    private CircleView progressCircle = null;
    private LinearLayout paymentLayout = null;
    private LinearLayout loanLayout = null;
    private LinearLayout applyLayout = null;
    private LinearLayout recordLayout = null;
    private ImageView arrowIcon = null;
    private RepaymentPresenter presenter = null;
    private PaymentList paymentList = null;
    private TextView productNameView = null;
    private TextView canBorrowView = null;
    private TextView contractAmountView = null;
    private TextView amountView = null;
    private DaAmountAttri amountAttri = null;
    /**
     * Copy of the "appLoanApply" config flag; while it is false, the loan-layout tap is ignored.
     */
    private boolean applyEnabled = false;
    private HSLabelTextView loanLabelView;

    /**
     * Reads the flag again from configPrefs, with false when it is absent, and shows the hint
     * label only when it is true. It calls loanLabelView, so initView must run before any caller.
     */
    private void ensureDataLoaded(){
        applyEnabled = configPrefs.getBooleanOr("appLoanApply", false);

        if(!applyEnabled){
            loanLabelView.setVisibility(View.GONE);
        }else{
            loanLabelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first request uses the caller's mode; the other two always use
     * EVENT_NOTOASTANDPROGRESS, and both pass 1, 1 to their request builders.
     */
    private void reportPageEvents(EventMode mode) {
        presenter.sendRequest("LOBDA3040017", mode, helper.buildLoanOrderListRequest());
        presenter.sendRequest("payment_data", EventMode.EVENT_NOTOASTANDPROGRESS, helper.buildRepayListRequest(1, 1));
        presenter.sendRequest("LOBDA3040016", EventMode.EVENT_NOTOASTANDPROGRESS, helper.buildLoanRecordPagedRequest(1, 1));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each visibility refresh uses the no-toast-and-progress mode, unlike loadData, which uses
        // EVENT_NOTOAST.
        reportPageEvents(EventMode.EVENT_NOTOASTANDPROGRESS);
        ensureDataLoaded();
    }

    @Override
    protected void initView(View view) {
        loanProductNameView = (TextView) findView(R.id.data_loan_product_name);
        periodsView = (TextView) findView(R.id.data_loan_periods);
        repaymentDateView = (TextView) findView(R.id.data_loan_repayment_date);
        progressCircle = (CircleView) findView(R.id.data_loan_progress_circle);
        paymentAmountView = (TextView) findView(R.id.data_loan_payment_amount);
        arrowIcon = (ImageView) findView(R.id.data_loan_arrow_icon);
        paymentLayout = (LinearLayout) findView(R.id.data_loan_payment_layout);
        loanLayout = (LinearLayout) findView(R.id.data_loan_loan_layout);
        productNameView = (TextView) findView(R.id.data_loan_product_name_loan);
        canBorrowView = (TextView) findView(R.id.data_loan_can_borrow);
        contractAmountView = (TextView) findView(R.id.data_loan_contract_amount);
        amountView = (TextView) findView(R.id.data_loan_amount);
        applyLayout = (LinearLayout) findView(R.id.data_loan_apply_layout);
        recordLayout = (LinearLayout) findView(R.id.data_loan_record_layout);
        // Every clickable view shares this fragment as its listener, and onClick tells them apart
        // by view id, so each id set here needs a matching case there.
        paymentLayout.setOnClickListener(this);
        loanLayout.setOnClickListener(this);
        ((BasicItemViewH) findView(R.id.data_loan_repayment_item)).setOnClickListener(this);
        ((BasicItemViewH) findView(R.id.data_loan_credit_item)).setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        loanLabelView = (HSLabelTextView) findView(R.id.data_progress_hintlabel);
    }

    /**
     * Shows the loan card and keeps the data for onClick and the two navigation callbacks. Both
     * amounts get a "¥" prefix in front of the formatted money string.
     */
    @Override
    public void showAmountAttri(DaAmountAttri data) {
        loanLayout.setVisibility(View.VISIBLE);
        amountAttri = data;
        productNameView.setText(data.getProductName());
        canBorrowView.setText("¥" + DecimalUtils.formatMoney(data.getCanBorrowTotalAmount()));
        contractAmountView.setText("¥" + DecimalUtils.formatMoney(data.getContractAmount()));
    }

    @Override
    public void showPaymentList(PaymentList data) {
        paymentLayout.setVisibility(View.VISIBLE);
        // Stored so that the payment-layout tap can pass its plan id.
        paymentList = data;
        loanProductNameView.setText(data.getLoanProductName());
        periodsView.setText(data.displayPeriods());
        repaymentDateView.setText(data.getRepaymentDate());
        paymentAmountView.setText(data.displayPaymentAmount());
        // TextUtils.equals accepts null, so a null kind also shows the arrow; only exactly "0"
        // hides it. INVISIBLE keeps the arrow's space in the row.
        if (!TextUtils.equals(data.getFourKind(), "0")) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else{
            arrowIcon.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    protected void handleEvent(CodedValue event) {
        super.handleEvent(event);
        // Only event code 1140 makes the apply flag be checked again; other events are left to the
        // base class.
        if(event.getCode() == 1140){
            ensureDataLoaded();
        }
    }

    @Override
    public void showFailure(String title, String message) {
        super.showFailure(title, message);
        showProgress();
        hideProgress();
    }

    /**
     * Opens DaCaptureActivity with whatever showAmountAttri last stored under "DATA", or null if
     * it has not run; hideProgress2 does the same for DALoanConfirmActivity.
     */
    @Override
    public void showProgress2() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", amountAttri);
        openActivity(DaCaptureActivity.class, bundle);
    }

    @Override
    public void hideProgress2() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", amountAttri);
        openActivity(DALoanConfirmActivity.class, bundle);
    }

    /**
     * The error text becomes the progress circle's label rather than a message.
     */
    @Override
    public void showError(String errInfo) {
        progressCircle.setLabel(errInfo);
    }

    @Override
    public void showToast2(String errInfo) {
        // The string is treated as a number: the Object cast selects formatNumber's Object
        // overload, and the result becomes the amount text with a "¥" prefix.
        amountView.setText("¥" + DecimalUtils.formatNumber((Object) errInfo));
    }

    /**
     * Hides the loan card when there is no amount data; clearData does the same for the payment
     * card.
     */
    @Override
    public void showEmpty() {
        loanLayout.setVisibility(View.GONE);
    }

    @Override
    public void clearData() {
        paymentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.data_loan_payment_layout:
                // Without a loaded payment list there is no plan id to pass, so the tap does
                // nothing.
                if(paymentList == null) return;
                bundle = new Bundle();
                bundle.putString("DATA", paymentList.getPlanId());
                // productId is optional here and in the other branches; it is added only after
                // amount attributes have been received.
                if(amountAttri != null){
                    bundle.putString("productId", amountAttri.getProductId());
                }
                openActivity(PaymentDetailActivity.class, bundle);
                break;
            case R.id.data_loan_repayment_item:
                bundle = new Bundle();
                if(amountAttri != null){
                    bundle.putString("productId", amountAttri.getProductId());
                }
                openActivity(LoanRecordActivity.class, bundle);
                break;
            case R.id.data_loan_loan_layout:
                // The presenter checks the application using the product type and borrowable total
                // from the stored attributes, so showAmountAttri must have run before this tap.
                if(!applyEnabled) return;
                presenter.checkAmountAndApply(amountAttri.getProductType(), amountAttri.getCanBorrowTotalAmount());
                break;
            case R.id.data_loan_credit_item:
                openActivity(DaLoanApplyListActivity.class);
                break;
            case R.id.data_loan_apply_layout:
                // A null Bundle: this screen opens without extras.
                openActivity(LoanValidActivity.class,null);
                break;
            case R.id.data_loan_record_layout:
                bundle = new Bundle();
                if(amountAttri !=null){
                    bundle.putString("productId", amountAttri.getProductId());
                }
                openActivity(PaymentListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The inflated layout must contain every id that initView looks up.
        return R.layout.dt_account_tab;
    }

    @Override
    protected void initViews() {
        // reportPageEvents uses this presenter, so no request can go out before this line runs.
        presenter = new RepaymentPresenter(context, this);
        ensureDataLoaded();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first load uses EVENT_NOTOAST for the order-list request, while later visibility
        // refreshes also suppress the progress indicator.
        reportPageEvents(EventMode.EVENT_NOTOAST);
    }
}
