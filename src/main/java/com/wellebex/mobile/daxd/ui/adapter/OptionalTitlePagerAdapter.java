package com.wellebex.mobile.daxd.ui.adapter;

import androidx.fragment.app.ea;
import androidx.fragment.app.ma;

import com.wellebex.mobile.daxd.BaseFragment;

import java.util.List;

public class OptionalTitlePagerAdapter extends ma {

    private String[] titles;
    private List<BaseFragment> fragments;

    /**
     * Leaves titles null, so every title lookup falls through to the superclass.
     */
    public OptionalTitlePagerAdapter(ea fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public OptionalTitlePagerAdapter(ea fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int a() {
        return fragments.size();
    }


    @Override
    public CharSequence a(int position) {
        // When titles is given, its length must cover every fragment position or this lookup
        // throws.
        return titles == null ? super.a(position) : titles[position];
    }

    @Override
    public BaseFragment c(int position) {
        return fragments.get(position);
    }
}
