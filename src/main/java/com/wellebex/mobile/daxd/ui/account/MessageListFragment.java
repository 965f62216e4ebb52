/*
 * Shows the message list screen, which here always starts in its empty state: the adapter is never
 * given items, bindItemView binds nothing, and the "您还没有消息哦~" empty layout is shown right away.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;
import android.widget.ListView;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.adapter.CommonListAdapter;
import com.wellebex.yr.universal.library.adapter.ListItemFactory;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.HashMap;

public class MessageListFragment extends BaseFragment implements ListItemFactory.ItemBinder<HashMap<String, String>> {

    private CommonListAdapter<HashMap<String, String>> adapter;
    private ListView listView;
    /**
     * Stays null until getLoadingTargetView first runs and looks it up.
     */
    private HSSwipeRefreshLayout refreshLayout = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initView(View rootView) {

        listView = (ListView) findView(rootView, R.id.lv_message);
    }

    @Override
    protected void initViews() {

        ListItemFactory<HashMap<String, String>> factory = new ListItemFactory<>(R.layout.item_message, this);
        adapter = new CommonListAdapter<>(context, factory.create());
        listView.setAdapter(adapter);
        // The empty layout is shown during setup, before any data is requested.
        showEmptyLayout(R.drawable.loading_no_result, "您还没有消息哦~", null);
    }

    /**
     * The refresh layout is fetched from the root view on each call and cached in the field, so it
     * is only resolved when the base fragment asks for it.
     */
    @Override
    protected View getLoadingTargetView() {
        refreshLayout = (HSSwipeRefreshLayout) findViewInRoot(R.id.bn_refresh);
        return refreshLayout;
    }

    @Override
    public void bindItemView(View view, int position, HashMap<String, String> item) {

    }
}
