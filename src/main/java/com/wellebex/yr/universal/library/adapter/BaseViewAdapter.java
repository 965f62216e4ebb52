/*
 * Pager adapter identical to BannerPagerAdapter. Its ItemBinder is a BannerHolder.Builder whose
 * default bindView forwards to onBindView, so implementers write only onBindView and the result
 * fits anywhere a ViewConfig.ViewBinder is expected.
 */
package com.wellebex.yr.universal.library.adapter;

import android.content.Context;
import android.view.View;

import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * 页面适配器，同 {@link BannerPagerAdapter}；{@link ItemBinder} 可直接交给 BannerAutoLoopLayout.setAdapter。
 */
public class BaseViewAdapter<T> extends BannerPagerAdapter<T> {

    public interface ItemBinder<T> extends BannerHolder.Builder<T> {
        void onBindView(View view, int position, T item);

        @Override
        default void bindView(View view, int position, T item) {
            onBindView(view, position, item);
        }
    }

    public BaseViewAdapter(Context context, ViewFactory<T> factory) {
        super(context, factory);
    }
}
