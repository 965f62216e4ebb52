/*
 * Binder for RecyclerView rows whose default bind casts the holder to RecyclerViewHolder and calls
 * bindHolder; ItemBinder here is the imported one from package a, because a single-type import
 * shadows this package's same-named interface.
 */
package com.wellebex.yr.universal.library.adapter;

import com.wellebex.yr.universal.library.a.ItemBinder;
import com.wellebex.yr.universal.library.a.ItemHolder;

/**
 * RecyclerView 行绑定器；持有者是适配器创建的 {@link RecyclerViewHolder}。
 */
public interface RecyclerItemBinder<T> extends ItemBinder<T> {

    void bindHolder(RecyclerViewHolder holder, int position, T item);

    @Override
    default void bind(ItemHolder holder, int position, T data) {
        bindHolder((RecyclerViewHolder) holder, position, data);
    }
}
