/*
 * Shows an order list seeded with ten blank MineOrder rows. Pull-to-refresh and load-more each
 * post a MineOrderLoader or RefreshFinishTask after 3000 ms. The status label's colors and text
 * depend only on the row position. Tapping any row opens MineOrderDetailActivity. refreshLayout is
 * set in getLoadingTargetView and used in initViews, so that call must come first.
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
public class MineOrderListFragment extends BaseFragment implements HSLoadMoreRecyclerView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        ItemBinder<MineOrder>,
        CommonRecyclerAdapter.OnItemClickListener {

    HSLoadMoreRecyclerView recyclerView = null;
    HSSwipeRefreshLayout refreshLayout = null;

    CommonRecyclerAdapter<MineOrder> adapter = null;

    List<MineOrder> orders = new ArrayList<>();//订单列表

    @Override
    protected int getLayoutId() {
        return R.layout.layout_car_order;
    }

    @Override
    protected View getLoadingTargetView() {
        // refreshLayout is assigned here, not in initViews, which registers the refresh listener
        // on it.
        refreshLayout = (HSSwipeRefreshLayout) findView(R.id.refresh_layout);
        return refreshLayout;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void initViews() {
        recyclerView = (HSLoadMoreRecyclerView) findView(R.id.recyclerView);
        adapter = new CommonRecyclerAdapter<>(R.layout.item_mine_car_order,
                        this);
        adapter.setOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Ten blank orders fill the list before any load-more appends more.
        for (int i = 0; i<10; i++) {
            orders.add(new MineOrder());
        }
        adapter.setData(orders);
    }


    /**
     * The status look comes from position, not from the item. Positions 0 to 3 each have their own
     * colors. Position 0 and every position of 4 or more share the gray default and the raw
     * default text.
     */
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
        // Default text resource, given as a raw numeric ID; positions 1 to 3 replace it.
        int statusTextId = 2131755350;
        switch (position) {
            case 0:
                carStatus.setSoildColor(getResources().getColor(R.color.color_dbdbdb));
                carStatus.setTextColor(getResources().getColor(R.color.light_gray_3));
                break;
            case 1:
                // Example: position 1 gets a light sky blue fill, sky blue text and the reserve
                // label.
                carStatus.setSoildColor(getResources().getColor(R.color.light_sky_blue));
                carStatus.setTextColor(getResources().getColor(R.color.sky_blue));
                statusTextId = R.string.user_mine_order_list_reserve_txt;
                break;
            case 2:
                carStatus.setSoildColor(getResources().getColor(R.color.color_cccccc));
                carStatus.setTextColor(getResources().getColor(R.color.color_808080));
                statusTextId = R.string.user_mine_order_list_complete_txt;
                break;
            case 3:
                carStatus.setSoildColor(getResources().getColor(R.color.color_f2f2f2));
                carStatus.setTextColor(getResources().getColor(R.color.color_8f8f8f));
                statusTextId = R.string.check_service_end;
                break;
            default:
                carStatus.setSoildColor(getResources().getColor(R.color.color_dbdbdb));
                carStatus.setTextColor(getResources().getColor(R.color.light_gray_3));
                break;
        }
        carStatus.setText(statusTextId);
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
        // The position is not passed on, so every row opens the detail screen the same way.
        openActivity(MineOrderDetailActivity.class);
    }

    @Override
    public void onLoadMore() {
        // Handler() binds to the calling thread's looper; MineOrderLoader runs there after 3000
        // ms.
        new Handler().postDelayed(new MineOrderLoader(this), 3000);
    }

    @Override
    public void onRefresh() {
        // RefreshFinishTask runs after 3000 ms on the calling thread's looper.
        new Handler().postDelayed(new RefreshFinishTask(this), 3000);
    }


}
