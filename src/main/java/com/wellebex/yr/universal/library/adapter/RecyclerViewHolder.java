/*
 * Row holder created by CommonRecyclerAdapter for every row; getView forwards to the inherited
 * findView, with the returned view type inferred from the caller's target.
 */
package com.wellebex.yr.universal.library.adapter;

import android.view.View;

import com.wellebex.yr.universal.library.a.ItemHolder;

/**
 * RecyclerView 的 ViewHolder（{@link ItemHolder}），getView 按 id 查找并缓存子视图。
 */
public class RecyclerViewHolder extends ItemHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        return findView(id);
    }
}
