package com.wellebex.mobile.daxd.views.wheel;

import java.util.List;

/**
 * WheelAdapter over a list. The length is the items-to-show hint the caller chose (12, 8 or 4
 * depending on how many wheels share the row); it is kept with the adapter.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    /** The default items-to-show hint. */
    public static final int DEFAULT_LENGTH = 4;

    private List<T> items;
    private int length;

    public ArrayWheelAdapter(List<T> items) {
        this(items, DEFAULT_LENGTH);
    }

    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * An index outside the list (or a null list) gives null, which WheelView draws as an empty
     * row.
     */
    @Override
    public T getItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int indexOf(T item) {
        return items == null ? -1 : items.indexOf(item);
    }

    public int getLength() {
        return length;
    }
}
