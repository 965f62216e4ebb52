/*
 * Shows the result screen after a repayment. handleIntentExtras reads the card number and amount
 * from the launching Bundle, initViews2 binds the three row views, and initViews fills them, so
 * initViews relies on both having run first.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.widget.FlowPathItemView;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.g.StringUtils;

public class PaymentSuccessActivity extends BaseActivity{


    private FlowPathItemView amountView;

    private FlowPathItemView cardNoView;

    private FlowPathItemView arrivalTimeView;

    private String repaymentAmount;

    private String cardNo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment_success;
    }

    @Override
    protected void initViews() {
        titleView.setText("还款成功");
        arrivalTimeView.setLineVisible(View.GONE);
        amountView.setContent("￥"+ DecimalUtils.formatNumber((Object) repaymentAmount));
        // Masks everything before the last four characters by replacing the range 0 to length-4,
        // so a 16-digit number becomes the fixed masked prefix plus its last four digits; a null
        // or empty cardNo is passed through unchanged.
        cardNoView.setContent(TextUtils.isEmpty(cardNo) ? cardNo : StringUtils.replaceRange(cardNo,"**** **** **** ",0,cardNo.length()-4));
        arrivalTimeView.setContent("具体以银行到账时间为准");
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        amountView = findView(R.id.payment_amount_tv);
        cardNoView = findView(R.id.payment_cardnumber_tv);
        arrivalTimeView = findView(R.id.payment_time_tv);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        cardNo = bundle.getString("CARDNO");
        repaymentAmount = bundle.getString("REPAYMENTAMOUNT");
    }
}
