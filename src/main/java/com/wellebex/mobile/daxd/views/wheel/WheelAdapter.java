/*
 * Supplies a wheel's items by position, their count, and the position of a given item.
 */
package com.wellebex.mobile.daxd.views.wheel;

public interface WheelAdapter<T> {
    T getItem(int index);

    int getItemsCount();

    int indexOf(T item);
}
