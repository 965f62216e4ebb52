/*
 * Pages a fixed list of BaseFragment through FragmentPagerAdapter with a title per page.
 * getPageTitle indexes the titles array directly with no null check, so the array must be non-null
 * and hold an entry for every fragment position.
 */
package com.wellebex.mobile.daxd.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.wellebex.mobile.daxd.BaseFragment;

import java.util.List;

public class TitledPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private String[] titles;


    public TitledPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
