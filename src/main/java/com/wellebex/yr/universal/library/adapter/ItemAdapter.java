/*
 * List adapter that passes context and factory to CommonAdapter and adds nothing; BindingAdapter
 * builds on it.
 */
package com.wellebex.yr.universal.library.adapter;

import android.content.Context;

import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * 列表适配器，同 {@link CommonAdapter}。
 */
public class ItemAdapter<T> extends CommonAdapter<T> {

    public ItemAdapter(Context context, ViewFactory<T> factory) {
        super(context, factory);
    }
}
