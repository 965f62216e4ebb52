/*
 * Implements ViewFactory from a ViewConfig: every position inflates the config's layoutRes without
 * attaching it to the parent, and binding goes to the config's ViewBinder. Raw types make the item
 * an Object here.
 */
package com.wellebex.yr.universal.library.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class ConfigViewFactory implements ViewFactory {

    final ViewConfig config;

    ConfigViewFactory(ViewConfig config) {
        this.config = config;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int position, Object item) {
        return inflater.inflate(config.layoutRes, parent, false);
    }

    @Override
    public void bindView(View view, int position, Object item) {
        config.binder.bindView(view, position, item);
    }
}
