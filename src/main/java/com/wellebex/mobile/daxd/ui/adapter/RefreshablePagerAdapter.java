/*
 * Pages a list of BaseFragment through FragmentStatePagerAdapter, with the count taken from the
 * list size and each page fetched by position. getItemPosition always answers -2, the PagerAdapter
 * POSITION_NONE value, so after notifyDataSetChanged every page is dropped and built again from
 * the list. instantiateItem only delegates to the superclass.
 */
package com.wellebex.mobile.daxd.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.wellebex.mobile.daxd.BaseFragment;

import java.util.List;

public class RefreshablePagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;
    private String[] titles;


    public RefreshablePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // 始终返回 -2，使数据变化时页面重新创建
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? super.getPageTitle(position) : titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }
}
