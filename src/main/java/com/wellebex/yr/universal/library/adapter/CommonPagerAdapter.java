/*
 * Pager adapter identical to BannerPagerAdapter. Its ItemBinder is a BannerHolder.Builder whose
 * default bindView forwards to bindItem, so implementers write only bindItem and the result fits
 * anywhere a ViewConfig.ViewBinder is expected.
 */
package com.wellebex.yr.universal.library.adapter;

import android.content.Context;
import android.view.View;

import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * 页面适配器，同 {@link BannerPagerAdapter}；{@link ItemBinder} 可直接交给 BannerAutoLoopLayout.setAdapter。
 */
public class CommonPagerAdapter<T> extends BannerPagerAdapter<T> {

    public interface ItemBinder<T> extends BannerHolder.Builder<T> {
        void bindItem(View view, int position, T item);

        @Override
        default void bindView(View view, int position, T item) {
            bindItem(view, position, item);
        }
    }

    public CommonPagerAdapter(Context context, ViewFactory<T> factory) {
        super(context, factory);
    }
}
