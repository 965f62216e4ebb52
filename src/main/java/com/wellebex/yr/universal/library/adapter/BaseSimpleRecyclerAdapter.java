/*
 * RecyclerView adapter that inflates one layout for every row but binds no data, because the
 * binder it passes up is EmptyBinder, whose bind does nothing. Row taps go through the overridden
 * bindClick, which hands the adapter, the bound position and getItem at that position to this
 * package's three-argument OnItemClickListener.
 */
package com.wellebex.yr.universal.library.adapter;

import com.wellebex.yr.universal.library.a.ItemHolder;

/**
 * 只按布局显示行、不绑定数据的 RecyclerView 适配器；点击行时回调
 * {@link com.wellebex.yr.universal.library.adapter.OnItemClickListener}。
 */
public class BaseSimpleRecyclerAdapter<T> extends CommonRecyclerAdapter<T> {

    private com.wellebex.yr.universal.library.adapter.OnItemClickListener<T> itemClickListener;

    public BaseSimpleRecyclerAdapter(int layoutRes,
            com.wellebex.yr.universal.library.adapter.OnItemClickListener<T> listener) {
        super(layoutRes, new EmptyBinder<T>());
        this.itemClickListener = listener;
    }

    @Override
    protected void bindClick(ItemHolder holder, final int position) {
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A null listener is allowed; taps are then ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(BaseSimpleRecyclerAdapter.this, position, getItem(position));
                }
            }
        });
    }

    /**
     * Fills the binder argument of the base constructor while leaving every row exactly as the
     * layout inflates it.
     */
    private static class EmptyBinder<T> implements com.wellebex.yr.universal.library.a.ItemBinder<T> {
        @Override
        public void bind(ItemHolder holder, int position, T data) {
        }
    }
}
