/*
 * Shows a paged list of loan records, queried with "0" as the second argument, with
 * pull-to-refresh, load-more paging and a tap that opens LoanRecordDetailActivity. loadData
 * creates the RepaymentDetailPresenter and gives it this fragment as its ListContract. showItems
 * replaces the contents of the shared records list and appendItems adds to it. onRefresh,
 * onLoadMore and handleEvent all reuse that presenter, so they depend on loadData having run
 * first. The records list feeds the adapter and is also where onItemClick looks up the tapped row.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanRecord;
import com.wellebex.mobile.daxd.callback.ListContract;
import com.wellebex.mobile.daxd.constant.RequestFactory;
import com.wellebex.mobile.daxd.presenter.RepaymentDetailPresenter;
import com.wellebex.mobile.daxd.ui.LoanRecordDetailActivity;
import com.wellebex.yr.universal.library.adapter.CommonAdapter;
import com.wellebex.yr.universal.library.adapter.ItemLayoutFactory;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.widget.HSLabelTextView;
import com.wellebex.yr.universal.library.widget.HSLoadMoreListView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ActiveLoanListFragment extends BaseFragment implements HSLoadMoreListView.LoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, ItemLayoutFactory.Binder<LoanRecord>, AdapterView.OnItemClickListener, ListContract {
    private HSLoadMoreListView loadMoreListView = null;
    private HSSwipeRefreshLayout refreshLayout = null;
    private CommonAdapter<LoanRecord> adapter = null;
    /**
     * The adapter, showItems, appendItems and onItemClick all use this one list. It is cleared and
     * refilled in place and never swapped for another list.
     */
    private List<LoanRecord> records = new ArrayList<>();
    /**
     * The next page to request. It is reset to 1 on event 1120, set to 2 after a first page, and
     * increased by each appended page.
     */
    private int pageIndex = 1;
    private RepaymentDetailPresenter requester = null;

    @Override
    protected int getLayoutId() {
        return 2131493001;
    }

    /**
     * refreshLayout is assigned only here, so initViews and every callback that stops the spinner
     * need this method to have run first.
     */
    @Override
    protected View getLoadingTargetView() {
        refreshLayout = (HSSwipeRefreshLayout) findView(2131296577);
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        loadMoreListView = (HSLoadMoreListView) findView(2131296749);
        ItemLayoutFactory<LoanRecord> itemFactory = new ItemLayoutFactory<LoanRecord>(2131493046, this);
        adapter = new CommonAdapter<LoanRecord>(context, itemFactory.create());
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        loadMoreListView.setOnLoadMoreListener(this);
        // Binds the still-empty records list so the list view has its source before any response
        // arrives.
        adapter.setItems(records);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void loadData() {
        // requester is created here and nowhere else in this class, so onLoadMore, onRefresh and
        // handleEvent need loadData to have run first.
        requester = new RepaymentDetailPresenter(context, this);
        requester.sendRequest("event_data", EventMode.EVENT_DATA_TARGET, new RequestFactory(context).buildQueryListRequest(pageIndex, "0", ""));
    }

    @Override
    public void showFailure(String errorNo, String message) {
        // A failed request stops both the refresh spinner and the load-more footer; records and
        // pageIndex keep their values.
        refreshLayout.setRefreshing(false);
        loadMoreListView.loadComplete();
    }

    @Override
    public <T> void showItems(List<T> list) {
        refreshLayout.setRefreshing(false);
        // Load-more is turned on first, so a null list leaves it enabled; a non-null list then
        // decides it from its size.
        loadMoreListView.setLoadMoreEnabled(true);
        if (records.size() > 0) {
            records.clear();
        }
        if (list != null) {
            pageIndex = 2;
            records.addAll((Collection<? extends LoanRecord>) list);
            // Only a page of exactly 20 items keeps load-more on. For example, a first page of 20
            // sets pageIndex to 2; appending 20 more makes it 3; appending 7 makes it 4 and turns
            // load-more off. A last page of exactly 20 leaves it on, so one more request is needed
            // to reach the end.
            loadMoreListView.setLoadMoreEnabled(list.size() == 20);
        }
        adapter.setItems(records);
    }

    @Override
    public <T> void appendItems(List<T> list) {
        loadMoreListView.loadComplete();
        // A null page leaves pageIndex and the load-more setting unchanged, though the footer is
        // still completed.
        if (list != null) {
            pageIndex++;
            records.addAll((Collection<? extends LoanRecord>) list);
            loadMoreListView.setLoadMoreEnabled(list.size() == 20);
        }
        adapter.setItems(records);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page in pageIndex, which showItems or appendItems advanced when the
        // previous page arrived.
        requester.sendRequest("loadmore_data", EventMode.EVENT_LOAD_MORE_DATA, helper.buildQueryListRequest(pageIndex, "0", ""));
    }

    @Override
    public void bind(View contentView, int position, LoanRecord data) {
        TextView productName = (TextView) findView(contentView, 2131297100);
        productName.setText(data.getProductName());
        TextView payOffDate = (TextView) findView(contentView, 2131297053);
        // The view held in payOffDate shows the principal as ¥ plus the formatted number;
        // tvPayOffDate below shows the total repayment the same way.
        payOffDate.setText("¥" + DecimalUtils.formatNumber(data.getPrincipal()));
        TextView tvCreateDate = (TextView) findView(contentView, 2131297054);
        tvCreateDate.setText(data.getReceiptDate());
        TextView tvPayOffDate = (TextView) findView(contentView, 2131297057);
        tvPayOffDate.setText("¥" + DecimalUtils.formatNumber(data.getTotalRepay()));
        HSLabelTextView tvStatus = (HSLabelTextView) findView(contentView, 2131297096);
        // In this list the status label always gets the same text and colours; only its visibility
        // depends on the record.
        tvStatus.setText(2131755268);
        tvStatus.setSoildColor(getResources().getColor(2131100213));
        tvStatus.setTextColor(getResources().getColor(2131100214));

        ImageView ivLate = (ImageView) findView(contentView, 2131296689);
        // Only an overdue status of exactly "0" hides the label and shows ivLate; any other value,
        // null included, shows the label and hides the image.
        if (TextUtils.equals(data.getOverdueStatus(), "0")) {
            tvStatus.setVisibility(View.GONE);
            ivLate.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            ivLate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes records directly; the receipt id goes under "DATA" and the isReceipt
        // value under "ISRECEIPT".
        bundle.putString("DATA", records.get(position).getReceiptId());
        bundle.putString("ISRECEIPT", records.get(position).getIsReceipt());
        openActivity(LoanRecordDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Requests page 1 without touching pageIndex; pageIndex is set to 2 when showItems
        // receives a non-null list.
        requester.sendRequest("refresh_data", EventMode.EVENT_REFRESH_DATA, helper.buildQueryListRequest(1, "0", ""));
    }

    @Override
    protected void handleEvent(CodedValue codedValue) {
        // Code 1120 restarts paging from page 1; any other code is ignored.
        if (codedValue.getCode() == 1120) {
            pageIndex = 1;
            requester.sendRequest("event_data", EventMode.EVENT_REFRESH_DATA, helper.buildQueryListRequest(pageIndex, "0", ""));
        }
    }
}
