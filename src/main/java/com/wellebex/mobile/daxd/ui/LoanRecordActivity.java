/*
 * Hosts a two-tab pager of loan records. The first tab is a LoanRecordListFragment and the second
 * an ActiveLoanListFragment, each titled from tabTitles at the same index. initViews2 must find
 * tabLayout and viewPager before initViews calls setupPager, because setupPager uses both.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.ui.account.LoanRecordListFragment;
import com.wellebex.mobile.daxd.ui.account.ActiveLoanListFragment;
import com.wellebex.mobile.daxd.ui.adapter.TitledPagerAdapter;
import com.wellebex.yr.universal.library.widget.HSTabLayout;
import com.wellebex.yr.universal.library.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoanRecordActivity
        extends BaseActivity{
    private HSTabLayout tabLayout = null;
    private NoScrollViewPager viewPager = null;
    private TitledPagerAdapter pagerAdapter = null;
    /**
     * Titles pair with fragments by position: index 0 "全部" for the full record list, index 1
     * "未还借款" for active loans. The order must stay in step with setupPager.
     */
    private String[] tabTitles = new String[]{"全部", "未还借款"};


    /**
     * Builds the fragment list, wraps it with the titles in a TitledPagerAdapter on the support
     * fragment manager, sets it on the pager, and links the tab layout to that pager.
     */
    private void setupPager(ViewPager viewPager) {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new LoanRecordListFragment());
        fragments.add(new ActiveLoanListFragment());
        pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_record;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_loan_history);
        // Passes the field found in initViews2; if initViews2 has not run yet, the pager is null
        // at this point.
        setupPager(viewPager);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        tabLayout = (HSTabLayout) findView(R.id.tab_layout);
        viewPager = (NoScrollViewPager) findView(R.id.view_pager);
    }

    @Override
    protected void handleIntentExtras(Bundle args) {

    }




}
