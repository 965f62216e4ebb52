/*
 * Paged list of transaction records with pull-to-refresh, load-more and a filter popup. initViews
 * wires the adapter and listeners, builds a TransactionPresenter and requests page pageNo, still
 * 1, for filter 0. The presenter answers through the ListContract methods: showItems replaces the
 * list, appendItems adds a page, showFailure stops both spinners. records is the one list the
 * adapter shows; pageNo holds the next page to request and filterId the active filter, shared by
 * refresh, filter changes and load-more.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.TransactionFilter;
import com.wellebex.mobile.daxd.bean.modle.TransactionRecord;
import com.wellebex.mobile.daxd.callback.ListContract;
import com.wellebex.mobile.daxd.presenter.TransactionPresenter;
import com.wellebex.mobile.daxd.widget.FilterPopupWindow;
import com.wellebex.yr.universal.library.adapter.ItemFactory;
import com.wellebex.yr.universal.library.adapter.ItemListAdapter;
import com.wellebex.yr.universal.library.g.DecimalUtils;
import com.wellebex.yr.universal.library.widget.HSLoadMoreListView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 交易记录
 */
public class TransactionRecordActivity extends BaseActivity implements View.OnClickListener,
        FilterPopupWindow.OnFilterSelectedListener,
        HSLoadMoreListView.LoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        ItemFactory.ItemBinder<TransactionRecord>,
        AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener,
        ListContract {

    /**
     * Created on the first subtitle click and then reused, so its listeners are attached once.
     */
    private FilterPopupWindow filterPopup = null;

    private ItemListAdapter<TransactionRecord> adapter = null;

    private HSLoadMoreListView listView = null;

    private HSSwipeRefreshLayout refreshLayout = null;

    /**
     * The single list handed to the adapter; showItems clears and refills it and appendItems adds
     * to it.
     */
    private List<TransactionRecord> records = new ArrayList<>();

    /**
     * 交易记录presenter
     */
    private TransactionPresenter presenter = null;

    /**
     * 分页页数
     */
    private int pageNo = 1;

    /**
     * 过滤器ID
     */
    private String filterId = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transaction;
    }

    @Override
    protected View getTitleBarView() {
        // refreshLayout is assigned only here; initViews calls setOnRefreshListener on it, so this
        // lookup must have run first.
        refreshLayout = (HSSwipeRefreshLayout) findView(R.id.swipe_refresh);
        return refreshLayout;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        listView = (HSLoadMoreListView) findView(R.id.list_transaction);
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.title_transaction);
        subtitleView.setText(R.string.view_filter);
        subtitleView.setOnClickListener(this);
        listView = (HSLoadMoreListView) findView(R.id.list_transaction);
        ItemFactory<TransactionRecord> factory = new ItemFactory<>(R.layout.listitem_transaction, this);
        adapter = new ItemListAdapter<>(activityContext, factory.build());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        adapter.setItems(records);
        presenter = new TransactionPresenter(this, this);
        // The first load uses pageNo, still 1, in EVENT_DATA_TARGET mode; later refreshes pass 1
        // explicitly.
        presenter.sendRequest("refresh_data", EventMode.EVENT_DATA_TARGET,
                helper.buildStatusListRequest(pageNo, filterId));
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void bindItem(View itemView, int position, TransactionRecord record) {
        TextView monthView = (TextView) findViewIn(itemView, R.id.trans_month);
        monthView.setOnClickListener(null);
        // The month header shows only on section records; visibility is set both ways because item
        // views are reused.
        monthView.setVisibility(record.isSection() ? View.VISIBLE : View.GONE);
        monthView.setText(record.displayMonth());
        ((TextView) findViewIn(itemView, R.id.txt_product)).setText(record.getProductName());
        ((TextView) findViewIn(itemView, R.id.txt_time)).setText(record.getTransTime());
        TextView moneyView = (TextView) findViewIn(itemView, R.id.txt_money);
        // This text is replaced just below with a signed form: loan records get the loan icon and
        // a + prefix, all others the repay icon and a - prefix.
        moneyView.setText(DecimalUtils.formatMoney(record.getTransMoney()));
        ((TextView) findViewIn(itemView, R.id.txt_status)).setText(record.getTransStatusName());
        ImageView typeView = (ImageView) findViewIn(itemView, R.id.trans_type);
        if (record.loanType()) {
            typeView.setImageResource(R.mipmap.icon_loan);
            moneyView.setText("+" + DecimalUtils.formatMoney(record.getTransMoney()));
        } else {
            typeView.setImageResource(R.mipmap.icon_repay);
            moneyView.setText("-" + DecimalUtils.formatMoney(record.getTransMoney()));
        }
    }

    @Override
    public void onFilterSelected(TransactionFilter filter, int index) {
        // A new filter refetches page 1 with the chosen id; pageNo is reset only when showItems
        // handles the reply.
        filterId = filter.getFilterId();
        presenter.sendRequest("refresh_data", EventMode.EVENT_DATA_TARGET,
                helper.buildStatusListRequest(1, filterId));
    }

    @Override
    public void showFailure(String tag, String rsp) {
        // Both indicators are stopped because the failed request may be either a refresh or a
        // load-more.
        refreshLayout.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public <T> void showItems(List<T> items) {
        refreshLayout.setRefreshing(false);
        // 刷新数据后重置控件为可加载更多状态
        listView.setLoadMoreEnabled(true);
        // A refresh replaces the content, so old records are cleared before the new ones are
        // added.
        if (records.size() > 0) {
            records.clear();
        }
        if (items != null) {
            // Once page 1 is in, the next page to fetch is 2.
            pageNo = 2;
            records.addAll((Collection<? extends TransactionRecord>) items);
            // A page of exactly 20 items means more may exist; fewer turns load-more off. E.g. 20
            // items leaves it on, 13 turns it off. A null reply leaves records empty with
            // load-more still on.
            listView.setLoadMoreEnabled(items.size() == 20);
        }
        adapter.setItems(records);
    }

    @Override
    public <T> void appendItems(List<T> items) {
        listView.loadComplete();
        if (items != null) {
            // pageNo advances only when a page arrives, so a failed load-more asks for the same
            // page again.
            pageNo++;
            records.addAll((Collection<? extends TransactionRecord>) items);
            listView.setLoadMoreEnabled(items.size() == 20);
        }
        adapter.setItems(records);
    }

    @Override
    public void onLoadMore() {
        // Uses the stored pageNo and filterId, so load-more continues under the current filter.
        presenter.sendRequest("loadmore_data", EventMode.EVENT_LOAD_MORE_DATA,
                helper.buildStatusListRequest(pageNo, filterId));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subtitle:
                if (filterPopup == null) {
                    filterPopup = new FilterPopupWindow(activityContext);
                    filterPopup.setListener(this);
                    filterPopup.setOnDismissListener(this);
                }
                // The subtitle shows the collapse label while the popup is open; onDismiss puts
                // the filter label back.
                filterPopup.show(toolbar);
                subtitleView.setText(R.string.view_up);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        subtitleView.setText(R.string.view_filter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at positions past the last record are ignored, so records.get never goes out of
        // range.
        if (position >= records.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", records.get(position));
        openActivityWithExtras(TransactionDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always asks for page 1 with the current filter; showItems then sets
        // pageNo to 2.
        presenter.sendRequest("refresh_data", EventMode.EVENT_REFRESH_DATA,
                helper.buildStatusListRequest(1, filterId));
    }

}
