package com.wellebex.mobile.daxd.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.ea;
import androidx.fragment.app.ua;

import com.wellebex.mobile.daxd.BaseFragment;

import java.util.List;

/**
 * Nothing in this class assigns titles, so the title lookup below always delegates to the
 * superclass.
 */
public class RefreshablePagerAdapter extends ua {
    private List<BaseFragment> fragments;
    private String[] titles;


    public RefreshablePagerAdapter(ea fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a() {
        return fragments.size();
    }

    // 始终返回 -2，使数据变化时页面重新创建
    @Override
    public int a(Object object) {
        return -2;
    }

    @Override
    public CharSequence a(int position) {
        // The branch is kept for titles, but with no setter it never indexes the array.
        return titles == null ? super.a(position) : titles[position];
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return super.a(container, position);
    }

    @Override
    public BaseFragment c(int position) {
        return fragments.get(position);
    }
}
