/*
 * Shows a confirmation after a loan request is sent, filled from the DATA and OBJ extras sent by
 * DALoanConfirmActivity. It shows a single flow item with its line hidden and the loan amount
 * prefixed with "¥".
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.bean.modle.LoanOrder;
import com.wellebex.mobile.daxd.widget.FlowPathItemView;
import com.wellebex.yr.universal.library.g.DecimalUtils;

/**
 * @description  新产品放款申请成功
 */
public class DALoanSuccessActivity extends BaseActivity {
    private FlowPathItemView flowView;
    private DaAmountAttri amountAttri = null;
    private LoanOrder loanOrder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_da_load_success;
    }

    @Override
    protected void initViews() {
        titleText.setText("放款申请成功");
        flowView.setLineVisible(View.GONE);
        // Product type "1" shows the product's whole available amount. Any other type shows the
        // order's loan amount, so loanOrder must be present in that case.
        flowView.setContent("¥" + DecimalUtils.formatNumber("1".equals(amountAttri.getProductType())
                ? amountAttri.getCanBorrowTotalAmount() : loanOrder.getLoanAmount()));
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        flowView = (FlowPathItemView) findView(R.id.flowview_loan_amount);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        amountAttri = (DaAmountAttri) bundle.get("DATA");
        loanOrder = (LoanOrder) bundle.get("OBJ");
    }
}
