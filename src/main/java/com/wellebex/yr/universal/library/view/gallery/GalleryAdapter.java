/*
 * Gallery pager adapter that gets its items when it is built: the base adapter is set up with the
 * context and factory first, then given the list.
 */
package com.wellebex.yr.universal.library.view.gallery;

import android.content.Context;

import com.wellebex.yr.universal.library.a.ViewFactory;

import java.util.List;

/**
 * 带初始数据的 {@link GalleryPagerAdapter}.
 */
public class GalleryAdapter<T> extends GalleryPagerAdapter<T> {

    public GalleryAdapter(Context context, ViewFactory<T> factory, List<T> items) {
        super(context, factory);
        setItems(items);
    }
}
