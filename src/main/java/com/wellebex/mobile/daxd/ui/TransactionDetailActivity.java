/*
 * Detail screen for one transaction record. handleIntentExtras takes the TransactionRecord passed
 * under DATA, and initViews finds the money text and five labelled rows, then fills them through
 * showRecord. The record must be set before initViews runs, since showRecord reads its fields
 * directly.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.TransactionRecord;
import com.wellebex.yr.universal.library.base.BaseAppCompatActivity;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;
import com.wellebex.yr.universal.library.view.itemview.BasicItemViewH;

/*
 * 交易记录详情页
 */
public class TransactionDetailActivity extends BaseActivity {

    /**
     * 交易记录
     */
    private TransactionRecord transactionRecord = null;

    /**
     * 交易金额
     */
    private TextView moneyView = null;

    private BasicItemViewH productItem = null;

    private BasicItemViewH typeItem = null;

    private BasicItemViewH timeItem = null;

    private BasicItemViewH noItem = null;

    private BasicItemViewH statusItem = null;

    int pageIndex = 0;

    @Override
    protected View getTitleBarView() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected boolean shouldApplyTheme() {
        return true;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    /**
     * 显示交易记录
     *
     * @param record 交易记录
     */
    private void showRecord(TransactionRecord record) {
        this.productItem.getmSubTitle().setText(record.getProductName());
        this.typeItem.getmSubTitle().setText(record.getTransType());
        this.timeItem.getmSubTitle().setText(record.getTransTime());
        this.noItem.getmSubTitle().setText(record.getTransNo());
        this.statusItem.getmSubTitle().setText(record.getTransStatusName());
        this.moneyView.setText(record.getTransMoney().toString());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected BaseAppCompatActivity.TransitionType getTransitionType() {
        return null;
    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected void initViews() {
        // Views are looked up here rather than in the empty initViews2, and showRecord must come
        // after these lookups.
        setTitleRes(R.string.title_transaction_detail);
        moneyView = (TextView) findView(R.id.txt_money);
        productItem = (BasicItemViewH) findView(R.id.product);
        typeItem = (BasicItemViewH) findView(R.id.transaction_type);
        timeItem = (BasicItemViewH) findView(R.id.apply_time);
        noItem = (BasicItemViewH) findView(R.id.transaction_no);
        statusItem = (BasicItemViewH) findView(R.id.transaction_status);

        showRecord(transactionRecord);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // The value is cast, so DATA must hold a TransactionRecord, as TransactionRecordActivity
        // puts it with putSerializable.
        transactionRecord = (TransactionRecord) extras.get("DATA");
    }

    @Override
    protected void handleEvent(CodedValue event) {
    }

    @Override
    protected void onNetworkConnected(NetStateModels.NetStateInfo n) {
    }

}
