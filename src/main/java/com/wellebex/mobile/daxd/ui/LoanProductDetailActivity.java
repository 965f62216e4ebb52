/*
 * Shows a product detail screen whose only setup is its layout, a fixed title and a translucent
 * status bar. It binds no views, and its click handler has no cases to act on.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;

/**
 * 产品说明
 */
public class LoanProductDetailActivity
        extends BaseActivity
        implements View.OnClickListener {


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_product_detail;
    }

    @Override
    protected void initViews() {
        titleView.setText("产品详情");
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {


    }


    @Override
    public void onClick(View v) {
        // No view ids are matched, so every click falls through to default and does nothing.
        switch (v.getId()) {
            default:
                break;
        }

    }
}
