/*
 * Shows an order list on layout_car_order_refresh, seeded with ten blank MineOrder rows; bindItem
 * only looks up row views. After 3000 ms, load-more posts LoadMoreOrdersRunnable to append ten
 * more rows, and refresh posts StopRefreshRunnable to stop the spinner. Tapping any row opens
 * MineOrderDetailActivity.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.MineOrder;
import com.wellebex.mobile.daxd.ui.MineOrderDetailActivity;
import com.wellebex.yr.universal.library.adapter.CommonRecyclerAdapter;
import com.wellebex.yr.universal.library.adapter.ItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSLabelTextView;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆订单列表
 */
public class MineOrderRefreshFragment extends BaseFragment implements HSLoadMoreRecyclerView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        ItemBinder<MineOrder>,
        CommonRecyclerAdapter.OnItemClickListener {

    /**
     * Package-private so LoadMoreOrdersRunnable and StopRefreshRunnable can reach the list,
     * layout, adapter and orders.
     */
    HSLoadMoreRecyclerView recyclerView = null;
    HSSwipeRefreshLayout refreshLayout = null;

    CommonRecyclerAdapter<MineOrder> adapter = null;

    List<MineOrder> orders = new ArrayList<>();//订单列表

    @Override
    protected int getLayoutId() {
        return R.layout.layout_car_order_refresh;
    }

    @Override
    protected View getLoadingTargetView() {
        // Raw numeric resource ID; this assignment must run before initViews registers the refresh
        // listener.
        refreshLayout = (HSSwipeRefreshLayout) findView(2131296578);
        return refreshLayout;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void initViews() {
        // Looks up the list by a raw numeric resource ID that must exist in
        // layout_car_order_refresh.
        recyclerView = (HSLoadMoreRecyclerView) findView(2131296750);
        adapter = new CommonRecyclerAdapter<>(R.layout.item_mine_car_order,
                        this);
        adapter.setOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        for (int i = 0; i<10; i++) {
            orders.add(new MineOrder());
        }
        adapter.setData(orders);
    }


    @Override
    public void bindItem(RecyclerViewHolder k, int position, MineOrder item) {
        //订单号
        TextView orderNo = (TextView) k.getView(R.id.tv_order_no);
        //车牌号
        TextView plate = (TextView) k.getView(R.id.tv_plate);
        //订单金额
        TextView amount = (TextView) k.getView(R.id.tv_amount);
        //开始时间
        TextView standDate = (TextView) k.getView(R.id.tv_stand_date);
        //图标
        ImageView orderIcon = (ImageView) k.getView(R.id.iv_order_icon);
        //提车城市
        TextView purpose = (TextView) k.getView(R.id.tv_purpose);
        //订单状态
        HSLabelTextView carStatus = (HSLabelTextView) k.getView(R.id.tv_status);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void handleEvent(CodedValue event) {
        event.getCode();
    }

    @Override
    public void onItemClick(int position) {
        openActivity(MineOrderDetailActivity.class);
    }

    @Override
    public void onLoadMore() {
        // After 3000 ms, LoadMoreOrdersRunnable appends ten more rows to orders.
        new Handler().postDelayed(new LoadMoreOrdersRunnable(this), 3000);
    }

    @Override
    public void onRefresh() {
        // After 3000 ms, StopRefreshRunnable hides the spinner and turns load-more back on.
        new Handler().postDelayed(new StopRefreshRunnable(this), 3000);
    }


}
