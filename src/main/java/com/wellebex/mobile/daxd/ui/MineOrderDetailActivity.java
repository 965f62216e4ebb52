/*
 * Fills an order detail screen with fixed text values. Unlike the other screens, it finds its
 * views inside initViews, and initViews2 is left empty. It picks the status text from the parity
 * of the current time in milliseconds and shows the pay button only for the "待支付" status. It opts
 * out of a title bar view and of transitions, and its pay button case in onClick does nothing.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.base.BaseAppCompatActivity;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;
import com.wellebex.yr.universal.library.view.itemview.BasicItemViewH;
import com.wellebex.yr.universal.library.widget.HSButton;

public class MineOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView amountText = null;
    private BasicItemViewH carInsuranceItem = null;
    private BasicItemViewH safetyItem = null;
    private BasicItemViewH dateItem = null;
    private BasicItemViewH orderNoItem = null;
    private BasicItemViewH statusItem = null;
    private BasicItemViewH plateItem = null;
    private HSButton payButton = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_order_detail;
    }

    @Override
    protected View getTitleBarView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionType getTransitionType() {
        return null;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.strInsureOrderDetailTitle);
        amountText = findView(R.id.strInsAmount);
        carInsuranceItem = findView(R.id.strinsType);
        safetyItem = findView(R.id.strsubType);
        dateItem = findView(R.id.strDate);
        orderNoItem = findView(R.id.strOrderNo);
        statusItem = findView(R.id.strOrderStatus);
        plateItem = findView(R.id.strcarLicense);
        payButton = findView(R.id.strPayButton);

        fillDetails();
    }

    private void fillDetails() {
        amountText.setText("5000.00");
        carInsuranceItem.getmSubTitle().setText("车险宝");
        safetyItem.getmSubTitle().setText("平安保险");
        dateItem.getmSubTitle().setText("2015/05/15 09：00:00");
        orderNoItem.getmSubTitle().setText("2091839512345");
        // An even millisecond count gives "待支付" and an odd one gives "报价失败", so the result can
        // change from one opening to the next.
        if (System.currentTimeMillis() % 2 == 0) {
            statusItem.getmSubTitle().setText("待支付");
        } else {
            statusItem.getmSubTitle().setText("报价失败");
        }
        plateItem.getmSubTitle().setText("浙A 5590XD");
        // Visibility is worked out from the text just set: "待支付" shows the pay button, and any
        // other status hides it.
        payButton.setVisibility(TextUtils.equals(statusItem.getmSubTitle().getText().toString(), "待支付") ? View.VISIBLE : View.GONE);

    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected boolean shouldApplyTheme() {
        return true;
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

    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleEvent(CodedValue event) {

    }

    @Override
    protected void onNetworkConnected(NetStateModels.NetStateInfo netStateInfo) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.strPayButton:
                break;
            default:
                break;
        }
    }
}
