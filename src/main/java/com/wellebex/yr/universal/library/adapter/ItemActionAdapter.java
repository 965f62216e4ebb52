/*
 * RecyclerView adapter that is CommonRecyclerAdapter unchanged; its OnItemActionListener turns the
 * base onItemClick(position) into onCardSelected(position) by default, so implementers supply only
 * onCardSelected.
 */
package com.wellebex.yr.universal.library.adapter;

import com.wellebex.yr.universal.library.a.ItemBinder;

/**
 * RecyclerView 适配器，点击行时回调 {@link OnItemActionListener#onCardSelected(int)}。
 */
public class ItemActionAdapter<T> extends CommonRecyclerAdapter<T> {

    public interface OnItemActionListener extends com.wellebex.yr.universal.library.a.BaseRecyclerAdapter.OnItemClickListener {
        void onCardSelected(int position);

        @Override
        default void onItemClick(int position) {
            onCardSelected(position);
        }
    }

    public ItemActionAdapter(int layoutRes, ItemBinder<T> binder) {
        super(layoutRes, binder);
    }
}
