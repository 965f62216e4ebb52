/*
 * Pending-payment order screen that titles its collapsing toolbar and sends taps on three order
 * actions to other screens: filling in info, login, or FragsStrategyActivity opened on the loan
 * list page.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.mine.MinePageProvider;

/**
 * 待付款订单
 */
public class PendingPaymentOrderActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pending_payment;
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        CollapsingToolbarLayout layout = findViewById(R.id.mine_tollbar_layout);
        layout.setTitle("Title");
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()){

            case R.id.payment_order_information_fill_tv:
                openActivity(FillInfoActivity.class);
                break;
            case R.id.payment_order_quick_bill_tv:
                openActivity(LoginActivity.class);
                break;
            case R.id.payment_order_perfect_information_tv:
                bundle = new Bundle();
                // The page type goes in as a Serializable under NAVIGATE_TAG, so the receiver must
                // read it with getSerializable, not getString.
                bundle.putSerializable("NAVIGATE_TAG", MinePageProvider.MinePageType.LOAN_LIST);
                openActivityWithExtras(FragsStrategyActivity.class,bundle);
                break;

        }
    }
}
