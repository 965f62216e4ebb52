/*
 * Pairs a layout resource with a view binder through ViewConfig; create returns the ViewFactory
 * from the inherited createFactory, and Builder adds nothing to ViewConfig.ViewBinder.
 */
package com.wellebex.yr.universal.library.adapter;

import com.wellebex.yr.universal.library.a.ViewConfig;
import com.wellebex.yr.universal.library.a.ViewFactory;

/**
 * 布局 + 绑定器，{@link ViewConfig} 的别名；create() 返回给列表适配器用的 ViewFactory。
 */
public class BannerHolder<T> extends ViewConfig<T> {

    public interface Builder<T> extends ViewConfig.ViewBinder<T> {
    }

    public BannerHolder(int layoutRes, ViewConfig.ViewBinder<T> binder) {
        super(layoutRes, binder);
    }

    public ViewFactory<T> create() {
        return createFactory();
    }
}
