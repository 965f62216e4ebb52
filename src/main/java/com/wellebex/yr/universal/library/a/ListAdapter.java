/*
 * Drives a ListView from a list, handing row creation and binding to a ViewFactory. getView
 * inflates a row only when no recycled view is offered, tags it with a holder, and binds on every
 * call. Every row reports one shared view type.
 */
package com.wellebex.yr.universal.library.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter<E> extends BaseAdapter {

    private List<E> items;
    private LayoutInflater inflater;
    private ViewFactory<E> factory;
    private int viewTypeCount = 1;
    private int viewType;

    public ListAdapter(Context context, ViewFactory<E> factory) {
        this(context, factory, null);
    }

    public ListAdapter(Context context, ViewFactory<E> factory, List<E> items) {
        this.factory = factory;
        this.inflater = LayoutInflater.from(context);
        // The constructor copies the given list, while setItems keeps the caller's list itself.
        this.items = items == null ? new ArrayList<E>() : new ArrayList<E>(items) ;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void setItems(List<E> items) {
        // Later changes to the caller's list show up at the next notifyDataSetChanged or rebind.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public E getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Nothing in this class assigns viewType, so every row reports type 0, which fits the
        // viewTypeCount of 1.
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = factory.createView(inflater, parent, position, getItem(position));
            holder.view = view;
            if (view != null) {
                // The holder is stored as the tag so a recycled convertView can be read back in
                // the else branch.
                view.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Binds both new and recycled rows, so the factory must reset any state a previous item
        // left on the view.
        factory.bindView(holder.view, position, getItem(position));
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    private static class ViewHolder {
        public View view;
    }
}
