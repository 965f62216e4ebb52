/*
 * Pairs a layout resource with a view binder through ViewConfig; create and build both return the
 * inherited createFactory result, each call invoking createFactory again. Its ItemBinder lets
 * implementers write only bindItem, which the default bindView forwards to, and it fits the
 * constructor as a ViewConfig.ViewBinder.
 */
package com.wellebex.yr.universal.library.adapter;

import android.view.View;

import com.wellebex.yr.universal.library.a.ViewConfig;
import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * 布局 + 绑定器，{@link ViewConfig} 的别名；create/build() 返回给列表适配器用的 ViewFactory。
 */
public class ItemFactory<T> extends ViewConfig<T> {

    public interface ItemBinder<T> extends ViewConfig.ViewBinder<T> {
        void bindItem(View view, int position, T item);

        @Override
        default void bindView(View view, int position, T item) {
            bindItem(view, position, item);
        }
    }

    public ItemFactory(int layoutRes, ViewConfig.ViewBinder<T> binder) {
        super(layoutRes, binder);
    }

    public ViewFactory<T> create() {
        return createFactory();
    }

    public ViewFactory<T> build() {
        return createFactory();
    }
}
