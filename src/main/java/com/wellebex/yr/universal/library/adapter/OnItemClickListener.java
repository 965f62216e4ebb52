/*
 * Callback for row taps in BaseSimpleRecyclerAdapter, given the adapter, the position and the item
 * there.
 */
package com.wellebex.yr.universal.library.adapter;

/**
 * {@link BaseSimpleRecyclerAdapter} 的行点击回调。
 */
public interface OnItemClickListener<T> {

    void onItemClick(BaseSimpleRecyclerAdapter adapter, int position, T item);
}
