/*
 * Callback that fills an ItemHolder's views with one position's data.
 */
package com.wellebex.yr.universal.library.a;

public interface ItemBinder<T> {

    void bind(ItemHolder holder, int position, T data);
}
