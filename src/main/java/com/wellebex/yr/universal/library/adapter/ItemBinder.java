/*
 * Binder for RecyclerView rows whose default bind casts the holder to RecyclerViewHolder and calls
 * bindItem; a holder of any other type makes that cast throw ClassCastException.
 */
package com.wellebex.yr.universal.library.adapter;

import com.wellebex.yr.universal.library.a.ItemHolder;

/**
 * RecyclerView 行绑定器；持有者是适配器创建的 {@link RecyclerViewHolder}。
 */
public interface ItemBinder<T> extends com.wellebex.yr.universal.library.a.ItemBinder<T> {

    void bindItem(RecyclerViewHolder holder, int position, T item);

    @Override
    default void bind(ItemHolder holder, int position, T data) {
        bindItem((RecyclerViewHolder) holder, position, data);
    }
}
