/*
 * Supplies ViewPager pages built by a ViewFactory on demand and keeps the live ones in a
 * SparseArray by position until they are destroyed. getItemPosition marks every page as changed,
 * so setItems followed by notifyDataSetChanged recreates all pages. No state is saved across
 * restores.
 */
package com.wellebex.yr.universal.library.a;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ListPagerAdapter<E> extends PagerAdapter {

    private LayoutInflater inflater;
    private ViewFactory<E> factory;
    private SparseArray<View> views;
    private List<E> items;

    public ListPagerAdapter(Context context, ViewFactory<E> factory) {
        this.factory = factory;
        this.inflater = LayoutInflater.from(context);
        this.views = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity equality is
        // enough.
        return view.equals(object);
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = factory.createView(inflater, container, position, getItem(position));
        factory.bindView(view, position, getItem(position));
        ((ViewPager)container).addView(view, 0);
        // Records the page so getItemView can return it while it is alive.
        views.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
        // Forgets the page, so getItemView returns null for it from now on.
        views.remove(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are always created fresh, so every page is rebuilt when the data changes.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager has no adapter state to restore.
        return null;
    }

    /**
     * The live page at position, or null when that page is not instantiated.
     */
    public View getItemView(int position) {
        return views.get(position);
    }

    public E getItem(int position) {
        return items == null ? null: items.get(position);
    }

    public void setItems(List<E> items) {
        // Keeps the caller's list itself; getCount treats null as zero pages.
        this.items = items;
        notifyDataSetChanged();
    }
}
