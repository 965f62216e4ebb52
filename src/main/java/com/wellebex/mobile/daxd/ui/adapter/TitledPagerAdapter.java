package com.wellebex.mobile.daxd.ui.adapter;

import androidx.fragment.app.D;
import androidx.fragment.app.ea;
import androidx.fragment.app.ma;

import com.wellebex.mobile.daxd.BaseFragment;

import java.util.List;

/**
 * Pages and titles are paired by position, so titles must be non-null and hold an entry for every
 * fragment position.
 */
public class TitledPagerAdapter extends ma {
    private List<BaseFragment> fragments;
    private String[] titles;


    public TitledPagerAdapter(ea fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int a() {
        return fragments.size();
    }


    @Override
    public CharSequence a(int position) {
        // There is no fallback here: a null titles array or one shorter than fragments throws on
        // lookup.
        return titles[position];
    }

    @Override
    public D c(int position) {
        return fragments.get(position);
    }
}
