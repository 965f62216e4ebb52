/*
 * Shows application records as two tabbed lists, each a fragment in a pager whose tab titles come
 * by position from the titles array. The fragments are created in initViews, and the tab layout is
 * bound to the pager after the adapter is set.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.ui.account.DaIntoPiecesListFragment;
import com.wellebex.mobile.daxd.ui.account.LoanApplyListFragment;
import com.wellebex.mobile.daxd.ui.adapter.OptionalTitlePagerAdapter;
import com.wellebex.yr.universal.library.widget.HSTabLayout;
import com.wellebex.yr.universal.library.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DaLoanApplyListActivity extends BaseActivity implements View.OnClickListener {
    private HSTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Titles are matched to fragments by index, so this array and addTabFragments must keep the
     * same order and length.
     */
    private String[] titles = new String[]{"借款申请记录", "进件申请记录"};
    private List<BaseFragment> fragments = new ArrayList<>();

    private void addTabFragments() {
        // Each call appends, so this must run once per initViews; a second call would give the
        // adapter four fragments against two titles.
        fragments.add(new LoanApplyListFragment());
        fragments.add(new DaIntoPiecesListFragment());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_da_loan_apply_list;
    }

    @Override
    protected void initViews() {
        titleView.setText("申请记录");
        addTabFragments();
        if (viewPager != null) {
            OptionalTitlePagerAdapter fmPagerAdapter = new OptionalTitlePagerAdapter(
                    getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(fmPagerAdapter);
        }
        // With only two pages, an offscreen limit of one keeps both fragments alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        tabLayout = (HSTabLayout) findView(R.id.da_loan_tab_layout);
        viewPager = (NoScrollViewPager) findView(R.id.view_pager);
    }

    /**
     * No extras are read, and clicks do nothing on this screen.
     */
    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {

    }
}
