/*
 * List adapter that only passes its context and view factory up to ItemAdapter, itself a
 * CommonAdapter, without adding behaviour.
 */
package com.wellebex.yr.universal.library.adapter;

import android.content.Context;

import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * 列表适配器，同 {@link ItemAdapter}。
 */
public class BindingAdapter<T> extends ItemAdapter<T> {

    public BindingAdapter(Context context, ViewFactory<T> factory) {
        super(context, factory);
    }
}
