/*
 * Typed page adapter for the gallery that adds no behaviour of its own; it builds its
 * ListPagerAdapter base with the given context and view factory.
 */
package com.wellebex.yr.universal.library.view.gallery;

import android.content.Context;

import com.wellebex.yr.universal.library.a.ListPagerAdapter;
import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * {@link HSGallery} 的页面适配器：{@link ListPagerAdapter}，getItemView 返回该位置当前的页面视图.
 */
public class GalleryPagerAdapter<T> extends ListPagerAdapter<T> {

    public GalleryPagerAdapter(Context context, ViewFactory<T> factory) {
        super(context, factory);
    }
}
