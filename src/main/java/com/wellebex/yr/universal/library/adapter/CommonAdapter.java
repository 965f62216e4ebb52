/*
 * List adapter whose row views are created and bound by the given ViewFactory through the
 * inherited ListAdapter; setData adds nothing beyond forwarding the list to setItems.
 */
package com.wellebex.yr.universal.library.adapter;

import android.content.Context;

import com.wellebex.yr.universal.library.a.ListAdapter;
import com.wellebex.yr.universal.library.a.ViewFactory;

import java.util.List;

/**
 * ListView/GridView 适配器：{@link ListAdapter}，行视图由 ViewFactory 创建和绑定。
 */
public class CommonAdapter<T> extends ListAdapter<T> {

    public CommonAdapter(Context context, ViewFactory<T> factory) {
        super(context, factory);
    }

    public void setData(List<T> items) {
        setItems(items);
    }
}
