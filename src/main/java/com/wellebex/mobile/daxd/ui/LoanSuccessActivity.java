/*
 * Shows the result screen after a loan disbursement request. handleIntentExtras stores the
 * LoanIntentBean from the "DATA" extra, initViews2 binds three FlowPathItemView rows, and
 * initViews fills the amount, expected arrival and receiving account rows from that bean.
 * initViews dereferences both the bean and the rows, so it only works if handleIntentExtras and
 * initViews2 ran before it.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.LoanIntentBean;
import com.wellebex.mobile.daxd.widget.FlowPathItemView;
import com.wellebex.yr.universal.library.g.DecimalUtils;

public class LoanSuccessActivity extends BaseActivity implements View.OnClickListener {
    private FlowPathItemView arrivalView;
    private FlowPathItemView amountView;
    private FlowPathItemView accountView;

    private LoanIntentBean loanIntent = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_success;
    }

    @Override
    protected void initViews() {
        titleView.setText("放款申请成功");
        arrivalView.setLineVisible(View.GONE);

        // The amount is boxed to Object before formatting and shown with a ¥ prefix.
        amountView.setContent("¥" + DecimalUtils.formatNumber((Object) loanIntent.getLoanAmount()));
        arrivalView.setContent("预计10分钟后到账");

        // Loan type 0 shows the league name under the loan-account title. Any other type shows the
        // bean's main card text under the card title.
        if (loanIntent.getLoanType() == 0) {
            accountView.setTitle(R.string.push_loan_account);
            accountView.setContent(loanIntent.getLeagueName());
        } else {
            accountView.setTitle(R.string.push_mine_card2);
            accountView.setContent(loanIntent.displayMainCard());
        }
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        amountView = (FlowPathItemView) findView(R.id.fpiv_amount);
        accountView = (FlowPathItemView) findView(R.id.fpiv_account);
        arrivalView = (FlowPathItemView) findView(R.id.fpiv_arrival);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        loanIntent = (LoanIntentBean) bundle.get("DATA");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
