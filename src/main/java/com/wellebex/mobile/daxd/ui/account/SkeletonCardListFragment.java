/*
 * Shows a fixed placeholder list: four empty maps are fed to a recycler adapter that uses the
 * skeleton card item layout. bindHolder does nothing, so every row shows that layout exactly as
 * inflated. No request is made, and getLoadingTargetView returns null, so there is no loading
 * target.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.adapter.CommonRecyclerAdapter;
import com.wellebex.yr.universal.library.adapter.RecyclerItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkeletonCardListFragment extends BaseFragment implements RecyclerItemBinder<HashMap<String, String>> {

    private HSLoadMoreRecyclerView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_skeleton_card_list;
    }

    @Override
    protected void initView(View rootView) {
        listView = (HSLoadMoreRecyclerView) findView(rootView, R.id.list);
    }

    @Override
    protected void initViews() {
        // The return value is not kept, and the arguments do not change anything below.
        getArguments();

        CommonRecyclerAdapter<HashMap<String, String>> adapter = new CommonRecyclerAdapter<>(R.layout.item_skeleton_card, this);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);

        // Always four rows; the maps stay empty because bindHolder reads no field from them.
        List<HashMap<String, String>> list = new ArrayList<>(4);
        for (int i = 0; i<4; ++i) {
            list.add(new HashMap<String, String>());
        }
        adapter.setDataList(list);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void bindHolder(RecyclerViewHolder holder, int position, HashMap<String, String> item) {

    }
}
