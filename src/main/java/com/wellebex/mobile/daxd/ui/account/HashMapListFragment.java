/*
 * Shows a recycler list of four empty HashMap rows built on the item_mine_car_list layout.
 * bindItem fills nothing, so each row shows its layout unchanged.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.adapter.CommonRecyclerAdapter;
import com.wellebex.yr.universal.library.adapter.ItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车辆列表
 */
public class HashMapListFragment extends BaseFragment implements ItemBinder<HashMap<String,String>> {

    private HSLoadMoreRecyclerView recyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view_less;
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target view; null is returned.
        return null;
    }

    @Override
    protected void initView(View contentView) {
        // Finds the list by a raw numeric resource ID instead of an R constant, so it must match
        // the ID in layout_recycler_view_less.
        recyclerView = (HSLoadMoreRecyclerView)findView(contentView,2131296832);
    }

    @Override
    protected void initViews() {
        getArguments();
        CommonRecyclerAdapter<HashMap<String,String>> adapter = new CommonRecyclerAdapter<HashMap<String,String>>(R.layout.item_mine_car_list,this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        //模拟list
        int num =4;
        ArrayList<HashMap<String,String>> brands = new ArrayList<>(num);
        for(int i = 0;i<num;i++) {
            brands.add(new HashMap<String,String>());
        }
        adapter.setData(brands);
    }

    @Override
    public void bindItem(RecyclerViewHolder viewHolder, int position, HashMap<String, String> item) {

    }
}
