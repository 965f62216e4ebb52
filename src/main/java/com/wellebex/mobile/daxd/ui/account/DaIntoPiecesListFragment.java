/*
 * Shows a paged list of intake application records with pull-to-refresh and load-more. The records
 * list is shared with the adapter: showRecords replaces its contents, appendRecords adds to it,
 * and each change is passed to the adapter again. pageNumber is the page the next request asks
 * for. onRefresh resets it to 1, and each showCount call from the presenter advances it by one, so
 * the first load and load-more keep moving forward page by page. stopLoading and showFailure end
 * both the swipe spinner and the load-more footer.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaIntoPiecesRecord;
import com.wellebex.mobile.daxd.presenter.LoanRecordPresenter;
import com.wellebex.mobile.daxd.view.IntoPiecesRecordView;
import com.wellebex.yr.universal.library.adapter.CommonListAdapter;
import com.wellebex.yr.universal.library.adapter.ListItemFactory;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.widget.HSLoadMoreListView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DaIntoPiecesListFragment extends BaseFragment implements IntoPiecesRecordView, HSLoadMoreListView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ListItemFactory.ItemBinder<DaIntoPiecesRecord>, AdapterView.OnItemClickListener {

    private LoanRecordPresenter presenter;
    private HSLoadMoreListView listView;
    private HSSwipeRefreshLayout refreshLayout;
    private CommonListAdapter<DaIntoPiecesRecord> adapter;
    /**
     * The same list instance is handed to the adapter on every change, so it must only be changed
     * in place.
     */
    private List<DaIntoPiecesRecord> records = new ArrayList<>();
    private int pageNumber = 1;//分页查询页码

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dalist;
    }

    @Override
    protected void initView(View rootView) {

        listView = (HSLoadMoreListView) findView(rootView,R.id.lv_records);
        refreshLayout = (HSSwipeRefreshLayout) findView(rootView, R.id.main_refresh);
    }

    @Override
    protected void initViews() {

        ListItemFactory<DaIntoPiecesRecord> factory = new ListItemFactory<>(R.layout.item_loan_apply_record,this);
        adapter = new CommonListAdapter<>(context, factory.create());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        adapter.setItems(records);

        presenter = new LoanRecordPresenter(context,this);
    }

    /**
     * The first load asks for the current pageNumber, which is 1 unless showCount has already
     * advanced it.
     */
    @Override
    protected void loadData() {
        presenter.sendRequest("refresh_data", EventMode.EVENT_DATA_TARGET, helper.buildOrderListRequest(pageNumber));
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    public void onRefresh() {
        // Reset before the request is built, so a refresh always starts from page 1. After that,
        // paging begins again from page 2 as soon as showCount runs.
        pageNumber = 1;
        presenter.sendRequest("refresh_data", EventMode.EVENT_REFRESH_DATA, helper.buildOrderListRequest(pageNumber));
    }

    @Override
    public void onLoadMore() {
        // Asks for pageNumber as it stands; it does not change here, only in showCount.
        presenter.sendRequest("loadmore_data", EventMode.EVENT_LOAD_MORE_DATA, helper.buildOrderListRequest(pageNumber));
    }

    @Override
    public void bindItemView(View view, int position, DaIntoPiecesRecord record) {
        TextView monthView = (TextView) findView(view,R.id.item_time);
        // The click listener is cleared on each bind, and the month header shows only for records
        // flagged as the first of a section.
        monthView.setOnClickListener(null);
        monthView.setVisibility(record.isSection() ? View.VISIBLE : View.GONE);
        monthView.setText(record.displayMonth());

        ((TextView) findView(view,R.id.item_product_name)).setText(record.getProductName());
        ((TextView) findView(view,R.id.item_apply_date)).setText(record.dispalyApplyDate());
        ((TextView) findView(view,R.id.item_apply_amount)).setText(DecimalUtils.formatMoney(record.getApplyAmount()));
        ((TextView) findView(view,R.id.item_apply_term)).setText(record.getTermNum()+"个月期限");
        ((TextView) findView(view,R.id.item_state)).setText(record.getAdmittanceResultCn() + "\\" + record.getStatusCn());
    }

    @Override
    public void showRecords(List<DaIntoPiecesRecord> data) {
        // Clearing before adding makes this a full replace, used for the first load and refresh.
        if (records.size() > 0){
            records.clear();
        }
        records.addAll(data);
        adapter.setItems(records);
    }

    /**
     * Despite its name, this only turns load-more on or off. The swipe spinner is stopped in
     * stopLoading.
     */
    @Override
    public void setRefreshing(boolean enable) {
        listView.setLoadMoreEnabled(enable);
    }

    @Override
    public void appendRecords(List<DaIntoPiecesRecord> list) {
        // A null page is ignored and leaves the list as it is.
        if (list != null) {
            records.addAll(list);
            adapter.setItems(records);
        }
    }

    @Override
    public void showEmpty() {
        // The list is emptied first so no stale rows show under the presenter's empty-state image
        // and text.
        records.clear();
        adapter.setItems(records);
        presenter.showError(R.drawable.loading_no_date, "暂无进件申请记录");
    }

    @Override
    public void stopLoading() {
        refreshLayout.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public void showCount(int count) {
        // count is not read; each call moves one page forward. For example, after page 1 arrives
        // pageNumber becomes 2, and the next onLoadMore asks for page 2.
        pageNumber += 1;
    }

    @Override
    public void showFailure(String respCode, String respMsg) {
        // pageNumber is left alone, so a failed load-more asks for the same page next time.
        refreshLayout.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
