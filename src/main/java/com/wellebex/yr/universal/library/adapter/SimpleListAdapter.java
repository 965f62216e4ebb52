/*
 * List adapter identical to CommonAdapter; its ViewBinder is an empty subtype of
 * ViewConfig.ViewBinder, so any such binder built for ViewConfig works here unchanged.
 */
package com.wellebex.yr.universal.library.adapter;

import android.content.Context;

import com.wellebex.yr.universal.library.a.ViewConfig;
import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * 列表适配器，同 {@link CommonAdapter}；{@link ViewBinder} 即 {@link ViewConfig.ViewBinder}。
 */
public class SimpleListAdapter<T> extends CommonAdapter<T> {

    public interface ViewBinder<T> extends ViewConfig.ViewBinder<T> {
    }

    public SimpleListAdapter(Context context, ViewFactory<T> factory) {
        super(context, factory);
    }
}
