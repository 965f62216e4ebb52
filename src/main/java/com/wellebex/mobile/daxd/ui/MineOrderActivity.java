/*
 * Shows the user's orders on two tabs, backed by a NoScrollViewPager. setupPager builds one
 * fragment per tab, a refreshable list and then a plain list, and links the tab layout to the
 * pager. The views come from initViews2, and initViews uses them.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.ui.account.MineOrderListFragment;
import com.wellebex.mobile.daxd.ui.account.MineOrderRefreshFragment;
import com.wellebex.mobile.daxd.ui.adapter.TitledPagerAdapter;
import com.wellebex.yr.universal.library.widget.HSTabLayout;
import com.wellebex.yr.universal.library.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity implements View.OnClickListener {


    private HSTabLayout tabLayout = null;

    private NoScrollViewPager viewPager = null;

    private TitledPagerAdapter pagerAdapter = null;

    /**
     * Titles follow the order in which setupPager adds fragments, so the first title labels
     * MineOrderRefreshFragment and the second labels MineOrderListFragment.
     */
    private String[] titles = {"待付款订单", "全部"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.strMinePageOrderBarTitle);

        // Uses the viewPager found in initViews2; if it were still null, setupPager would fail on
        // setAdapter.
        setupPager(viewPager);

    }

    private void setupPager(ViewPager viewPager) {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(new MineOrderRefreshFragment());
        fragments.add(new MineOrderListFragment());
        // The adapter gets the fragment list and the titles array together, and the two must have
        // the same length and order.
        pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Called after the adapter is set, so the tabs are built from the pages that are already
        // there.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        tabLayout = findView(R.id.mine_order_list);

        viewPager = findView(R.id.vap_item_view_text_pager);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }


    @Override
    public void onClick(View v) {

    }
}
