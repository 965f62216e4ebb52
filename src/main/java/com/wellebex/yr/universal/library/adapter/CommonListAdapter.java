/*
 * Another name for CommonAdapter: the constructor forwards context and factory unchanged and
 * nothing is overridden.
 */
package com.wellebex.yr.universal.library.adapter;

import android.content.Context;

import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * 列表适配器，同 {@link CommonAdapter}。
 */
public class CommonListAdapter<T> extends CommonAdapter<T> {

    public CommonListAdapter(Context context, ViewFactory<T> factory) {
        super(context, factory);
    }
}
