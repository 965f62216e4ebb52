/*
 * Serves a fixed list of BaseFragment pages to a pager through FragmentPagerAdapter, with the page
 * count taken from the list size. Titles are optional: without an array each page falls back to
 * the superclass title, and with one the position indexes it directly, so it needs an entry for
 * every fragment.
 */
package com.wellebex.mobile.daxd.ui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.wellebex.mobile.daxd.BaseFragment;

import java.util.List;

public class OptionalTitlePagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseFragment> fragments;

    public OptionalTitlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public OptionalTitlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? super.getPageTitle(position) : titles[position];
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }
}
