/*
 * Fragment that shows a load-more recycler list using item_record_text rows. initViews fills it
 * with twelve empty maps, so twelve rows appear with no field values. Item clicks reach this
 * fragment but do nothing, and getLoadingTargetView returns null.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.adapter.BaseSimpleRecyclerAdapter;
import com.wellebex.yr.universal.library.adapter.OnItemClickListener;
import com.wellebex.yr.universal.library.adapter.SimpleRecyclerAdapter;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordListFragment extends BaseFragment implements OnItemClickListener<HashMap<String, String>> {
    private HSLoadMoreRecyclerView recyclerView;

    public RecordListFragment() {
        super();
    }

    @Override
    protected void initView(View view) {
        this.recyclerView = (HSLoadMoreRecyclerView) this.findView(view, R.id.rv_RecyclerView);
    }

    @Override
    public void onItemClick(BaseSimpleRecyclerAdapter baseSimpleRecyclerAdapter, int position, HashMap<String, String> item) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plain_recyclerview;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViews() {
        this.getArguments();
        // The fragment passes itself to the adapter as the item click listener.
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter<HashMap<String, String>>(R.layout.item_record_text, this);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(adapter);
        // The capacity matches the loop bound, so exactly 12 entries are added without the list
        // growing.
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>(12);
        int i = 0;
        while(i < 12) {
            data.add(new HashMap<String, String>());
            ++i;
        }

        ((SimpleRecyclerAdapter) adapter).setData(data);
    }
}
