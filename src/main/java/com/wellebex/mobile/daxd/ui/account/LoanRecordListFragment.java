/*
 * Shows a paged list of all loan records, with an empty second query argument, plus
 * pull-to-refresh, load-more paging and a tap that opens LoanRecordDetailActivity. loadData
 * creates the RepaymentDetailPresenter with this fragment as its ListContract and requests page
 * pageIndex. showItems replaces the records list and sets the next page to 2, while appendItems
 * adds to it and advances the page. Load-more stays on only while pages come back with exactly 20
 * items. Each row's colours, amount text and amount label are chosen from the record's receipt
 * status text.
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

public class LoanRecordListFragment extends BaseFragment implements HSLoadMoreListView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ItemLayoutFactory.Binder<LoanRecord>, AdapterView.OnItemClickListener, ListContract {
    private HSLoadMoreListView loadMoreListView = null;
    private HSSwipeRefreshLayout refreshLayout = null;
    private CommonAdapter<LoanRecord> adapter = null;
    /**
     * The adapter, both ListContract callbacks and onItemClick share this list; it is cleared and
     * refilled in place.
     */
    private List<LoanRecord> records = new ArrayList<>();
    /**
     * Next page to request: starts at 1, goes back to 1 on event 1120, becomes 2 after a non-null
     * showItems, and grows by one for each non-null appended page.
     */
    private int pageIndex = 1;
    private RepaymentDetailPresenter requester = null;

    @Override
    protected int getLayoutId() {
        return 2131493000;
    }

    @Override
    protected View getLoadingTargetView() {
        // refreshLayout is assigned only here, so initViews and the callbacks that stop the
        // spinner need this method to have run first.
        refreshLayout = (HSSwipeRefreshLayout) findView(2131296572);
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        loadMoreListView = (HSLoadMoreListView) findView(2131296746);
        ItemLayoutFactory<LoanRecord> itemFactory = new ItemLayoutFactory<LoanRecord>(2131493046, this);
        adapter = new CommonAdapter<LoanRecord>(context, itemFactory.create());
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        loadMoreListView.setOnLoadMoreListener(this);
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
        // requester exists only after this call, so onLoadMore, onRefresh and handleEvent depend
        // on loadData having run.
        requester = new RepaymentDetailPresenter(context, this);
        requester.sendRequest("event_data", EventMode.EVENT_DATA_TARGET, new RequestFactory(context).buildQueryListRequest(pageIndex, "", ""));
    }

    @Override
    public void showFailure(String errorNo, String message) {
        // On failure both spinners stop; the list and pageIndex are left as they were.
        refreshLayout.setRefreshing(false);
        loadMoreListView.loadComplete();
    }

    @Override
    public <T> void showItems(List<T> list) {
        refreshLayout.setRefreshing(false);
        // Enabled first so a null list leaves load-more on; a non-null list then decides it by its
        // size.
        loadMoreListView.setLoadMoreEnabled(true);
        if (records.size() > 0) {
            records.clear();
        }
        if (list != null) {
            pageIndex = 2;
            records.addAll((Collection<? extends LoanRecord>) list);
            // Example: 20 items keep load-more on with pageIndex 2; a following page of 20 makes
            // it 3, then a page of 5 makes it 4 and turns load-more off.
            loadMoreListView.setLoadMoreEnabled(list.size() == 20);
        }
        adapter.setItems(records);
    }

    @Override
    public <T> void appendItems(List<T> list) {
        loadMoreListView.loadComplete();
        // A null page completes the footer but changes neither pageIndex nor the load-more
        // setting.
        if (list != null) {
            pageIndex++;
            records.addAll((Collection<? extends LoanRecord>) list);
            loadMoreListView.setLoadMoreEnabled(list.size() == 20);
        }
        adapter.setItems(records);
    }

    @Override
    public void onLoadMore() {
        // Requests pageIndex, already advanced past the last page received.
        requester.sendRequest("loadmore_data", EventMode.EVENT_LOAD_MORE_DATA, helper.buildQueryListRequest(pageIndex, "", ""));
    }

    @Override
    public void bind(View contentView, int position, LoanRecord data) {
        TextView productName = (TextView) findView(contentView, 2131297100);
        productName.setText(data.getProductName());
        TextView payOffDate = (TextView) findView(contentView, 2131297053);
        payOffDate.setText("¥" + DecimalUtils.formatNumber(data.getPrincipal()));
        TextView tvCreateDate = (TextView) findView(contentView, 2131297054);
        tvCreateDate.setText(data.getReceiptDate());
        TextView tvPayOffDateLabel = (TextView) findView(contentView, 2131297055);
        TextView tvPayOffDate = (TextView) findView(contentView, 2131297057);
        HSLabelTextView tvStatus = (HSLabelTextView) findView(contentView, 2131297096);
        // The label shows the raw receipt status text, which also selects one of the branches
        // below.
        tvStatus.setText(data.getReceiptStatus());
        ImageView ivLate = (ImageView) findView(contentView, 2131296689);
        // Only an overdue status of exactly "0" hides the label and shows ivLate; null or any
        // other value does the reverse.
        if (TextUtils.equals(data.getOverdueStatus(), "0")) {
            tvStatus.setVisibility(View.GONE);
            ivLate.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            ivLate.setVisibility(View.GONE);
        }
        // Each branch sets both colours, the amount text and its label, so nothing set for an
        // earlier record stays on a reused view.
        if (TextUtils.equals(data.getReceiptStatus(), "未结清")) {
            tvStatus.setSoildColor(getResources().getColor(2131100213));
            tvStatus.setTextColor(getResources().getColor(2131100214));
            // For "未结清" and for any unmatched status, the amount shows the current balance as ¥
            // plus the formatted number; the other four statuses show a fixed text resource
            // instead.
            tvPayOffDate.setText("¥" + DecimalUtils.formatNumber(data.getCurrentBalance()));
            tvPayOffDateLabel.setText(2131755249);
        } else if (TextUtils.equals(data.getReceiptStatus(), "放款失败")) {
            // "放款失败" and "放款中" share the fixed amount text and the same label resource and differ
            // only in colours.
            tvStatus.setSoildColor(getResources().getColor(2131099824));
            tvStatus.setTextColor(getResources().getColor(2131099825));
            tvPayOffDate.setText(2131755256);
            tvPayOffDateLabel.setText(2131755244);
        } else if (TextUtils.equals(data.getReceiptStatus(), "放款中")) {
            tvStatus.setSoildColor(getResources().getColor(2131099827));
            tvStatus.setTextColor(getResources().getColor(2131099828));
            tvPayOffDate.setText(2131755256);
            tvPayOffDateLabel.setText(2131755244);
        } else if (TextUtils.equals(data.getReceiptStatus(), "已结清")) {
            // "已结清" and "还款中" use the same label as the "未结清" case but the fixed amount text
            // instead of a balance.
            tvStatus.setSoildColor(getResources().getColor(2131100178));
            tvStatus.setTextColor(getResources().getColor(2131100179));
            tvPayOffDateLabel.setText(2131755249);
            tvPayOffDate.setText(2131755256);
        } else if (TextUtils.equals(data.getReceiptStatus(), "还款中")) {
            tvStatus.setSoildColor(getResources().getColor(2131100136));
            tvStatus.setTextColor(getResources().getColor(2131100137));
            tvPayOffDate.setText(2131755256);
            tvPayOffDateLabel.setText(2131755249);
        } else {
            // Any other status, null included, is drawn exactly like "未结清".
            tvStatus.setSoildColor(getResources().getColor(2131100213));
            tvStatus.setTextColor(getResources().getColor(2131100214));
            tvPayOffDate.setText("¥" + DecimalUtils.formatNumber(data.getCurrentBalance()));
            tvPayOffDateLabel.setText(2131755249);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The receipt id goes under "DATA" and the isReceipt value under "ISRECEIPT", both looked
        // up by position in records.
        bundle.putString("DATA", records.get(position).getReceiptId());
        bundle.putString("ISRECEIPT", records.get(position).getIsReceipt());
        openActivity(LoanRecordDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Asks for page 1 directly; pageIndex keeps its value until showItems sets it to 2.
        requester.sendRequest("refresh_data", EventMode.EVENT_REFRESH_DATA, helper.buildQueryListRequest(1, "", ""));
    }

    @Override
    protected void handleEvent(CodedValue codedValue) {
        // Code 1120 resets paging and repeats the first-page request made by loadData; other codes
        // are ignored.
        if (codedValue.getCode() == 1120) {
            pageIndex = 1;
            requester.sendRequest("event_data", EventMode.EVENT_DATA_TARGET, new RequestFactory(context).buildQueryListRequest(pageIndex, "", ""));
        }
    }
}
