/*
 * Pager adapter over a list of items whose pages come from the ViewFactory passed in, such as one
 * from BannerHolder.create(); setData forwards the list to the inherited setItems and adds nothing
 * of its own.
 */
package com.wellebex.yr.universal.library.adapter;

import android.content.Context;

import com.wellebex.yr.universal.library.a.ListPagerAdapter;
import com.wellebex.yr.universal.library.a.ViewFactory;

import java.util.List;

/**
 * 轮播图适配器：{@link ListPagerAdapter}，页面由 {@link BannerHolder#create()} 的 ViewFactory 创建和绑定。
 */
public class BannerPagerAdapter<T> extends ListPagerAdapter<T> {

    public BannerPagerAdapter(Context context, ViewFactory<T> factory) {
        super(context, factory);
    }

    public void setData(List<T> items) {
        setItems(items);
    }
}
