/*
 * RecyclerView adapter identical to CommonRecyclerAdapter; its nested listener names the class in
 * package a in full because this package's own adapter types share its simple name.
 */
package com.wellebex.yr.universal.library.adapter;

import com.wellebex.yr.universal.library.a.ItemBinder;

/**
 * RecyclerView 适配器，同 {@link CommonRecyclerAdapter}。
 */
public class RecyclerAdapter<T> extends CommonRecyclerAdapter<T> {

    public interface OnItemClickListener extends com.wellebex.yr.universal.library.a.BaseRecyclerAdapter.OnItemClickListener {
    }

    public RecyclerAdapter(int layoutRes, ItemBinder<T> binder) {
        super(layoutRes, binder);
    }
}
