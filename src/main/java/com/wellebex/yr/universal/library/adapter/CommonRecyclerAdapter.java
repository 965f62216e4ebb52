/*
 * RecyclerView adapter for one row layout that wraps every view from the inherited createItemView
 * in a RecyclerViewHolder. That holder type is what this package's ItemBinder and
 * RecyclerItemBinder cast to in their default bind, so a subclass returning another holder type
 * would make those binders throw ClassCastException.
 */
package com.wellebex.yr.universal.library.adapter;

import android.view.ViewGroup;

import com.wellebex.yr.universal.library.a.BaseRecyclerAdapter;
import com.wellebex.yr.universal.library.a.ItemBinder;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器（{@link BaseRecyclerAdapter}），行持有者为 {@link RecyclerViewHolder}。
 * 绑定器可以是 {@link com.wellebex.yr.universal.library.adapter.ItemBinder} 或 {@link RecyclerItemBinder}。
 */
public class CommonRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public interface OnItemClickListener extends BaseRecyclerAdapter.OnItemClickListener {
    }

    public CommonRecyclerAdapter(int layoutRes, ItemBinder<T> binder) {
        super(layoutRes, binder);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(createItemView(parent, viewType));
    }

    /**
     * setData and setDataList are two names for the same forwarding call to setItems.
     */
    public void setData(List<T> items) {
        setItems(items);
    }

    public void setDataList(List<T> items) {
        setItems(items);
    }
}
