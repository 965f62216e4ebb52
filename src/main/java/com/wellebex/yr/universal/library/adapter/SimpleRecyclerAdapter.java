/*
 * Row-layout-only RecyclerView adapter that forwards layout and click listener to
 * BaseSimpleRecyclerAdapter and overrides nothing.
 */
package com.wellebex.yr.universal.library.adapter;

/**
 * 只按布局显示行的 RecyclerView 适配器，同 {@link BaseSimpleRecyclerAdapter}。
 */
public class SimpleRecyclerAdapter<T> extends BaseSimpleRecyclerAdapter<T> {

    public SimpleRecyclerAdapter(int layoutRes,
            com.wellebex.yr.universal.library.adapter.OnItemClickListener<T> listener) {
        super(layoutRes, listener);
    }
}
