/*
 * Paged list of loan application records with pull-to-refresh and load-more. The first page is
 * requested in initViews; onRefresh always asks for page 1, while onLoadMore asks for pageIndex,
 * which showCount sets. showRecords replaces the shared records list and appendRecords extends it,
 * each handing it to the adapter again; showEmpty clears it and shows a placeholder message.
 * bindItem fills each row and shows a month header only on records flagged as section starts.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanApplyRecord;
import com.wellebex.mobile.daxd.presenter.LoanApplyPresenter;
import com.wellebex.mobile.daxd.view.LoanApplyRecordView;
import com.wellebex.yr.universal.library.adapter.CommonAdapter;
import com.wellebex.yr.universal.library.adapter.ItemFactory;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.widget.HSLoadMoreListView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LoanApplyRecordActivity extends BaseActivity implements
        HSLoadMoreListView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        ItemFactory.ItemBinder<LoanApplyRecord>, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,
        LoanApplyRecordView {

    private CommonAdapter<LoanApplyRecord> adapter = null;
    private HSLoadMoreListView listView = null;
    private HSSwipeRefreshLayout swipeRefresh = null;
    private List<LoanApplyRecord> records = new ArrayList<LoanApplyRecord>();
    private LoanApplyPresenter presenter = null;
    /**
     * Page number sent with load-more; it starts at 1 and is set by showCount, where zero or
     * negative counts fall back to 1.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_da_loan_apply_records;
    }

    @Override
    protected View getTitleBarView() {
        // The swipe layout is looked up here by a numeric id and cached, and initViews later
        // attaches the refresh listener to it, so it relies on this having run.
        swipeRefresh = (HSSwipeRefreshLayout) findView(2131296576);
        return swipeRefresh;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }


    @Override
    protected void initViews2() {
        listView = (HSLoadMoreListView) findView(R.id.dayxd_apply_record_listview);
    }

    @Override
    protected void initViews() {
        setTitleText("借款申请记录");
        listView = (HSLoadMoreListView) findView(R.id.dayxd_apply_record_listview);
        ItemFactory<LoanApplyRecord> factory = new ItemFactory<LoanApplyRecord>(
                R.layout.item_da_loanapply_record, this);
        adapter = new CommonAdapter<LoanApplyRecord>(activityContext,
                factory.create());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        // The adapter gets the same list object that the callbacks below clear and refill.
        adapter.setItems(records);
        presenter = new LoanApplyPresenter(this, this);
        presenter.sendRequest("refresh_data",
                EventMode.EVENT_DATA_TARGET, helper.buildLoanRecordRequest(pageIndex));
    }

    @Override
    protected void handleIntentExtras(Bundle arg0) {

    }

    @Override
    public void bindItem(final View view, final int pos, LoanApplyRecord record) {
        TextView section = (TextView) findViewIn(view,
                R.id.dayxd_apply_record_section);
        // Drops any click listener on the header, then shows the header only for records that
        // start a section.
        section.setOnClickListener(null);/////重要
        section.setVisibility(record.isSection() ? View.VISIBLE : View.GONE);
        section.setText(record.displayMonth());
        ((TextView) findViewIn(view, R.id.dayxd_apply_record_product))
                .setText(record.getProductName());

        ((TextView) findViewIn(view, R.id.dayxd_apply_record_time))
                .setText(record.dispalyApplyDate());
        ((TextView) findViewIn(view, R.id.dayxd_apply_record_amount))
                .setText(DecimalUtils.formatNumber(record.getLoanAmount()));
        ((TextView) findViewIn(view, R.id.dayxd_apply_record_term))
                .setText(record.getLoanDatelimit() + "个月期限");
        ((TextView) findViewIn(view, R.id.dayxd_apply_record_status))
                .setText(record.getConfirmStatusCn());

    }

    @Override
    public void onDismiss() {
        subtitleView.setText(R.string.title_tip_list);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onLoadMore() {
        presenter.sendRequest("loadmore_data",
                EventMode.EVENT_LOAD_MORE_DATA, helper.buildLoanRecordRequest(pageIndex));
    }

    @Override
    public void onRefresh() {
        presenter.sendRequest("refresh_data",
                EventMode.EVENT_REFRESH_DATA, helper.buildLoanRecordRequest(1));
    }

    @Override
    public void showFailure(String action, String msg) {
        swipeRefresh.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public void showRecords(List<LoanApplyRecord> records) {

        // A refresh result replaces earlier pages instead of adding to them.
        if(this.records.size()>0)
        {
            this.records.clear();
        }

        this.records.addAll(records);

        adapter.setItems(this.records);
    }

    @Override
    public void appendRecords(List<LoanApplyRecord> records) {
        this.records.addAll(records);
        adapter.setItems(this.records);
    }

    @Override
    public void showEmpty() {
        records.clear();
        adapter.setItems(records);
        // Shows the empty-state message through the presenter with a numeric resource id.
        presenter.showError(2131623958, "暂无借款申请记录");
    }

    @Override
    public void stopLoading() {
        swipeRefresh.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public void showCount(int count) {
        // A count of 3 gives page 3; 0 or -1 gives page 1.
        pageIndex = count <= 0 ? 1 : count;
    }

    @Override
    public void setRefreshing(boolean refresh) {
        // The flag turns load-more on or off; the swipe spinner is not touched here.
        listView.setLoadMoreEnabled(refresh);
    }

}
