/*
 * Pairs a layout resource with a view binder through ViewConfig; build returns the inherited
 * createFactory result. Its ItemBinder lets implementers write only bindAttachItem, which the
 * default bindView forwards to, and such a binder fits the constructor as a ViewConfig.ViewBinder.
 */
package com.wellebex.yr.universal.library.adapter;

import android.view.View;

import com.wellebex.yr.universal.library.a.ViewConfig;
import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * 布局 + 绑定器，{@link ViewConfig} 的别名；build() 返回给列表适配器用的 ViewFactory。
 */
public class ItemLayout<T> extends ViewConfig<T> {

    public interface ItemBinder<T> extends ViewConfig.ViewBinder<T> {
        void bindAttachItem(View view, int position, T item);

        @Override
        default void bindView(View view, int position, T item) {
            bindAttachItem(view, position, item);
        }
    }

    public ItemLayout(int layoutRes, ViewConfig.ViewBinder<T> binder) {
        super(layoutRes, binder);
    }

    public ViewFactory<T> build() {
        return createFactory();
    }
}
