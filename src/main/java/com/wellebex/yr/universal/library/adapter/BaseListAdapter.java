/*
 * RecyclerView adapter with one row layout that adds nothing to CommonRecyclerAdapter; its nested
 * OnItemClickListener is an empty subtype of the base adapter's listener, so the type can be named
 * through this class.
 */
package com.wellebex.yr.universal.library.adapter;

import com.wellebex.yr.universal.library.a.ItemBinder;

/**
 * RecyclerView 适配器（名为 List 但用于 RecyclerView），同 {@link CommonRecyclerAdapter}。
 */
public class BaseListAdapter<T> extends CommonRecyclerAdapter<T> {

    public interface OnItemClickListener extends com.wellebex.yr.universal.library.a.BaseRecyclerAdapter.OnItemClickListener {
    }

    public BaseListAdapter(int layoutRes, ItemBinder<T> binder) {
        super(layoutRes, binder);
    }
}
