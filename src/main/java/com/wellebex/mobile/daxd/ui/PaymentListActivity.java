/*
 * Shows the user's repayment installments as a paged list of 20 per page. initViews requests page
 * 1, and the RepaymentHandler answers through the ListContract callbacks. showItems replaces the
 * list and appendItems adds a page, and each uses the page size to decide whether load-more stays
 * on. Pull-to-refresh reloads page 1, reaching the end requests page pageNo, and tapping a row
 * opens PaymentDetailActivity with that row's plan id. Event code 1120 closes the screen.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;
import com.wellebex.mobile.daxd.callback.ListContract;
import com.wellebex.mobile.daxd.presenter.RepaymentHandler;
import com.wellebex.yr.universal.library.adapter.CommonRecyclerAdapter;
import com.wellebex.yr.universal.library.adapter.ItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * 还款列表
 */

public class PaymentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        HSLoadMoreRecyclerView.OnLoadMoreListener, ItemBinder<PaymentList>, CommonRecyclerAdapter.OnItemClickListener,
        ListContract {

    private CommonRecyclerAdapter<PaymentList> adapter = null;                   // 还款计划列表适配器

    private HSLoadMoreRecyclerView listView = null;            // 列表

    private HSSwipeRefreshLayout refreshLayout = null;         // 下拉刷新布局

    /**
     * A single list object holds every loaded page and is handed to the adapter again after each
     * change.
     */
    private List<PaymentList> paymentList = new ArrayList<>();            // 列表数据

    private RepaymentHandler presenter = null;

    /**
     * The next page to request. It is 1 on first load, 2 after a first page arrives,
     * and goes up by one for each appended page.
     */
    private int pageNo = 1;

    private String productId;

    @Override
    protected int getLayoutResId() {
        return 2131492955;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected View getTitleBarView() {
        // refreshLayout is assigned here and also serves as the title bar view; initViews and the
        // list callbacks use it, so this must run before them.
        refreshLayout = (HSSwipeRefreshLayout) findView(R.id.refresh_layout);
        return refreshLayout;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleRes(2131755366);
        listView = (HSLoadMoreRecyclerView) findView(R.id.layout_recyclerview);
        // The adapter binds each row through this activity's bindItem.
        adapter = new CommonRecyclerAdapter<>(2131493078, this);
        adapter.setOnItemClickListener(this);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        presenter = new RepaymentHandler(this, this);
        // First load, with pageNo still 1 at this point.
        presenter.sendRequest("event_data", EventMode.EVENT_DATA_TARGET, requestBuilder.buildRepayListRequest(pageNo, 20));
    }

    @Override
    protected void initViews2() {
        listView = (HSLoadMoreRecyclerView) findView(R.id.layout_recyclerview);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        productId = extras.getString("productId");
    }

    @Override
    protected void handleEvent(CodedValue codedValue) {
        if (codedValue.getCode() == 1120) {
            finish();
        }
    }

    @Override
    public void bindItem(RecyclerViewHolder viewHolder, int position, PaymentList item) {


        TextView productNameText = (TextView) viewHolder.getView(R.id.text_product_name);

        productNameText.setText(item.getLoanProductName());

        TextView periodsText = (TextView) viewHolder.getView(R.id.card_bill_num);

        periodsText.setVisibility(View.VISIBLE);

        periodsText.setText(item.displayPeriods());

        TextView repayDateText = (TextView) viewHolder.getView(R.id.card_bill_date);

        repayDateText.setText(item.getRepaymentDate());

        TextView totalAmountText = (TextView) viewHolder.getView(R.id.card_bill_amt);

        totalAmountText.setText(item.displayPaymentAmount());

        ImageView fourKindImage = (ImageView) viewHolder.getView(R.id.image_4);

        // Only "0" hides the marker, and null or any other value shows it. INVISIBLE keeps each
        // row's layout the same size.
        if (!TextUtils.equals("0",item.getFourKind())){
            fourKindImage.setVisibility(View.VISIBLE);
        }else {
            fourKindImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showFailure(String eventType, String errorMessage) {
        // Stops both the refresh spinner and any load-more in progress after an error. pageNo is
        // unchanged, so a retry asks for the same page.
        refreshLayout.setRefreshing(false);
        listView.loadMoreComplete();
    }

    @Override
    public <T> void showItems(List<T> items) {
        refreshLayout.setRefreshing(false);
        // Load-more is switched on first and then narrowed by the page size below.
        listView.setLoadMoreEnabled(true);
        // Old rows are dropped even when items is null, so a null result shows an empty list.
        if (paymentList.size() > 0) {
            paymentList.clear();
        }
        if (null != items) {
            pageNo = 2;
            paymentList.addAll((Collection<? extends PaymentList>) items);
            // A full page of 20 keeps load-more on; a page of 13, for example, marks the last page
            // and switches it off.
            listView.setLoadMoreEnabled(items.size() == 20);
        }
        adapter.setData(paymentList);
    }

    @Override
    public <T> void appendItems(List<T> items) {
        listView.loadMoreComplete();
        if (null != items) {
            // For example, pageNo goes from 2 to 3 when the second page arrives, so the next
            // onLoadMore asks for page 3. A null page leaves pageNo and load-more as they were.
            pageNo++;
            paymentList.addAll((Collection<? extends PaymentList>) items);
            listView.setLoadMoreEnabled(items.size() == 20);
        }
        adapter.setData(paymentList);
    }

    @Override
    public void onItemClick(int position) {
        // Taps at or past the list size are ignored, so get is never called out of range.
        if (position >= paymentList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("DATA", paymentList.get(position).getPlanId());
        bundle.putString("productId", productId);
        openActivityWithExtras(PaymentDetailActivity.class, bundle);
    }

    @Override
    public void onLoadMore() {
        // Uses pageNo as maintained by showItems and appendItems; it only advances when a page
        // actually arrives.
        presenter.sendRequest("loadmore_data", EventMode.EVENT_LOAD_MORE_DATA,
                requestBuilder.buildRepayListRequest(pageNo, 20));
    }

    @Override
    public void onRefresh() {
        // Refresh requests page 1. showItems then moves pageNo to 2.
        presenter.sendRequest("event_data", EventMode.EVENT_REFRESH_DATA,
                requestBuilder.buildRepayListRequest(1, 20));
    }

}
