/*
 * Pairs a layout resource with a ViewBinder; createFactory wraps both in a ConfigViewFactory,
 * which reads the package-private fields to inflate and bind rows.
 */
package com.wellebex.yr.universal.library.a;

import android.view.View;

public class ViewConfig<E> {

    int layoutRes;
    ViewBinder<E> binder;

    public ViewConfig(int layoutRes, ViewBinder<E> binder) {
        this.layoutRes = layoutRes;
        this.binder = binder;
    }

    public ViewFactory<E> createFactory() {
        return new ConfigViewFactory(this);
    }

    public interface ViewBinder<E> {
        void bindView(View view, int position, E item);
    }
}
