/*
 * Shows a paged list of loan application records with pull-to-refresh and load-more. It uses the
 * same shared-records pattern as the intake list: showRecords replaces, appendRecords adds, and
 * both hand the same list back to the adapter. Refresh always asks for page 1. The page that
 * load-more asks for comes only from showCount, which stores the presenter's count as the next
 * page number.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanApplyRecord;
import com.wellebex.mobile.daxd.presenter.LoanApplyPresenter;
import com.wellebex.mobile.daxd.view.LoanApplyRecordView;
import com.wellebex.yr.universal.library.adapter.CommonListAdapter;
import com.wellebex.yr.universal.library.adapter.ListItemFactory;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.widget.HSLoadMoreListView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LoanApplyListFragment extends BaseFragment implements LoanApplyRecordView, HSLoadMoreListView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ListItemFactory.ItemBinder<LoanApplyRecord>, AdapterView.OnItemClickListener {

    private LoanApplyPresenter presenter;
    private HSLoadMoreListView listView;
    private HSSwipeRefreshLayout refreshLayout;
    private CommonListAdapter<LoanApplyRecord> adapter;
    private List<LoanApplyRecord> records = new ArrayList<>();
    /**
     * Next page for load-more; it changes only in showCount.
     */
    private int pageNumber = 1;//分页查询页码


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_apply_list;
    }

    @Override
    protected void initView(View rootView) {

        refreshLayout = (HSSwipeRefreshLayout) findView(rootView,R.id.main_refresh);
        listView = (HSLoadMoreListView) findView(rootView,R.id.lv_records);
    }

    @Override
    protected void initViews() {

        ListItemFactory<LoanApplyRecord> factory = new ListItemFactory<>(R.layout.item_loan_apply_record,this);
        adapter = new CommonListAdapter<>(context, factory.create());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        adapter.setItems(records);

        presenter = new LoanApplyPresenter(context,this);
        // The first load runs as soon as views are set up and asks for page 1.
        presenter.sendRequest("refresh_data", EventMode.EVENT_DATA_TARGET, helper.buildLoanRecordRequest(pageNumber));
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    public void onRefresh() {
        // Page 1 is passed directly and pageNumber is not touched; it gets updated by the next
        // showCount.
        presenter.sendRequest("refresh_data", EventMode.EVENT_REFRESH_DATA, helper.buildLoanRecordRequest(1));
    }

    @Override
    public void onLoadMore() {
        // Uses whatever page showCount last set.
        presenter.sendRequest("loadmore_data", EventMode.EVENT_LOAD_MORE_DATA, helper.buildLoanRecordRequest(pageNumber));
    }

    @Override
    public void bindItemView(View view, int position, LoanApplyRecord record) {
        TextView monthView = (TextView) findView(view,R.id.item_time);
        // The click listener is cleared on each bind, and the month header shows only for
        // section-start records.
        monthView.setOnClickListener(null);
        monthView.setVisibility(record.isSection() ? View.VISIBLE : View.GONE);
        monthView.setText(record.displayMonth());

        ((TextView) findView(view,R.id.item_product_name)).setText(record.getProductName());
        ((TextView) findView(view,R.id.item_apply_date)).setText(record.dispalyApplyDate());
        ((TextView) findView(view,R.id.item_apply_amount)).setText(DecimalUtils.formatMoney(record.getLoanAmount()));
        ((TextView) findView(view,R.id.item_apply_term)).setText(record.getLoanDatelimit()+"个月期限");
        ((TextView) findView(view,R.id.item_state)).setText(record.getConfirmStatusCn());

    }

    @Override
    public void showRecords(List<LoanApplyRecord> data) {
        if (records.size() > 0){
            records.clear();
        }
        // The list is cleared and refilled in place because the adapter holds this same instance.
        records.addAll(data);
        adapter.setItems(records);
    }

    @Override
    public void setRefreshing(boolean enable) {
        // Controls only the load-more footer, not the swipe spinner.
        listView.setLoadMoreEnabled(enable);
    }

    @Override
    public void appendRecords(List<LoanApplyRecord> list) {
        // The next page is added to the shared list, and the list is passed to the adapter again
        // to redraw.
        records.addAll(list);
        adapter.setItems(records);
    }

    @Override
    public void showEmpty() {
        // Old rows are dropped before the presenter shows the "暂无借款申请记录" empty state.
        records.clear();
        adapter.setItems(records);
        presenter.showError(R.drawable.loading_no_date, "暂无借款申请记录");
    }

    @Override
    public void stopLoading() {
        refreshLayout.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public void showCount(int count) {
        // count becomes the next page to request, and zero or a negative value falls back to 1.
        // For example, count 3 makes the next load-more ask for page 3, and count 0 makes it ask
        // for page 1.
        pageNumber = count <= 0 ? 1 : count;
    }

    @Override
    public void showFailure(String respCode, String respMsg) {
        // Both indicators stop; pageNumber stays, so load-more retries the same page.
        refreshLayout.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
