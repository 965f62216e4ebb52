/*
 * Fetches the repayment plan for the loan id from the "DATA" extra and shows its totals and one
 * row per EarlyRepayPlan. initViews wires an ItemFactory built on this class as binder into an
 * ItemAdapter on the list, then sends "event_data". deliverResult copies the result's items into
 * plans, hands them to the adapter and fills the header. bindItem renders each row and reads
 * plans.size() to spot the last row. listPlans must be found in initViews2 before initViews sets
 * the adapter.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.PaymentPlan;
import com.wellebex.mobile.daxd.presenter.PaymentPlanEventHandler;
import com.wellebex.yr.universal.library.adapter.ItemAdapter;
import com.wellebex.yr.universal.library.adapter.ItemFactory;
import com.wellebex.yr.universal.library.g.DecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LoanRecordPlanActivity
        extends BaseActivity
        implements View.OnClickListener, ItemFactory.ItemBinder<PaymentPlan.EarlyRepayPlan> {
    private TextView tvTotalAmount = null;
    private TextView tvOverdueDetail = null;
    private TextView tvProductName = null;
    private ItemAdapter<PaymentPlan.EarlyRepayPlan> adapter;
    private ListView listPlans;
    /**
     * The shared row list: deliverResult appends to it, and bindItem relies on its size matching
     * what the adapter shows.
     */
    private List<PaymentPlan.EarlyRepayPlan> plans = new ArrayList<>();
    private String loanId = null;
    private PaymentPlanEventHandler presenter = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_record_plan;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.text_claim_repay_plan);
        ItemFactory<PaymentPlan.EarlyRepayPlan> binder = new
                ItemFactory<>(R.layout.item_claim_plan, this);
        adapter = new ItemAdapter<>(activityContext, binder.build());
        listPlans.setAdapter(adapter);
        presenter = new PaymentPlanEventHandler(this, this);
        presenter.sendRequest("event_data", EventMode.EVENT_PROGRESS,
                helper.buildRepayPlanRequest(loanId));
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        listPlans = (ListView) findView(R.id.list_payment_plan);
        tvTotalAmount = (TextView) findView(R.id.tv_total_amount);
        tvOverdueDetail = (TextView) findView(R.id.tv_overdue_detail);
        tvProductName = (TextView) findView(R.id.tv_plan_product_name);
    }

    @Override
    protected void handleIntentExtras(Bundle args) {
        loanId = args.getString("DATA");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bindItem(View convertView, int position, PaymentPlan.EarlyRepayPlan item) {
        // flag_1 is hidden on the first row and flag_2 on the last. For three plans, row 0 hides
        // flag_1, row 2 hides flag_2, and row 1 shows both.
        findViewIn(convertView, R.id.flag_1).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        findViewIn(convertView, R.id.flag_2).setVisibility(position ==
                plans.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        TextView tvTotalRepay = (TextView) findViewIn(convertView, R.id.tv_repay);
        tvTotalRepay.setText(DecimalUtils.formatNumber(item.getTotalRepay()));
        //本金+费息+罚金
        TextView tvDetail = (TextView) findViewIn(convertView, R.id.tv_detail);
        // The fine part is appended only when the total fine is above zero; a zero or negative
        // fine shows principal and fees only.
        if (item.getTotalFine().compareTo(new BigDecimal(0)) > 0) {
            tvDetail.setText("本金" + DecimalUtils.formatNumber(item.getPrincipal())
                    + "+费息" + DecimalUtils.formatNumber(item.getTotalFees())
                    + "+罚金" + DecimalUtils.formatNumber(item.getTotalFine()));
        } else {
            tvDetail.setText("本金" + DecimalUtils.formatNumber(item.getPrincipal())
                    + "+费息" + DecimalUtils.formatNumber(item.getTotalFees()));
        }

        TextView tvStatus = (TextView) findViewIn(convertView, R.id.tv_repay_status);
        ImageView ivStatus = (ImageView) findViewIn(convertView, R.id.iv_status_view);
        // The item sets its own status text and icon into the row's views.
        item.status(activityContext, tvStatus, ivStatus);
        TextView tvYear = (TextView) findViewIn(convertView, R.id.tv_year);
        // The year label appears only on rows marked as a section start; its text is set on every
        // row regardless.
        tvYear.setVisibility(item.isSection() ? View.VISIBLE : View.GONE);
        tvYear.setText(item.getYear());
        TextView tvDate = (TextView) findViewIn(convertView, R.id.tv_repay_date);
        tvDate.setText(item.dispalyRepayDate());
    }


    @Override
    public <T> void deliverResult(String action, EventMode mode, T data) {
        if (TextUtils.equals(action, "event_data")) {
            PaymentPlan payment = (PaymentPlan) data;
            // A null item list leaves plans unchanged, and the adapter is still given the list so
            // the header fields below are filled either way.
            if (payment.manipulationData() != null) {
                plans.addAll(payment.manipulationData());
            }
            adapter.setItems(plans);
            tvTotalAmount.setText(DecimalUtils.formatNumber(payment.getTotalAmount()));
            // The overdue amount is shown as a fine only when above zero; otherwise the detail
            // mentions fees alone.
            if (payment.getOverdueAmount().compareTo(new BigDecimal(0)) > 0) {
                tvOverdueDetail.setText("（包含费息¥" + DecimalUtils.formatNumber(payment.getFeeAmout())
                        + "+罚金¥" + DecimalUtils.formatNumber(payment.getOverdueAmount()) + "）");
            } else {
                tvOverdueDetail.setText("（包含费息¥" + DecimalUtils.formatNumber(payment.getFeeAmout()) + "）");
            }
            tvProductName.setText("产品名称：" + payment.getProductName());
        }
    }

}
