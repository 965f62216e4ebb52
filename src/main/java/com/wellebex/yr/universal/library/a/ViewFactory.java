/*
 * Adapters call createView to build a view for a position's item and bindView to fill it;
 * ListAdapter also rebinds recycled views.
 */
package com.wellebex.yr.universal.library.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory<E> {

    View createView(LayoutInflater inflater, ViewGroup parent, int position, E item);
    void bindView(View view, int position, E item);
}
