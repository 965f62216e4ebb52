/*
 * Wraps a RecyclerView row in a ViewCache that remembers findViewById results by id in a
 * SparseArray, so repeated rebinds skip searching the view tree. findView casts to whatever type
 * the caller assigns it to.
 */
package com.wellebex.yr.universal.library.a;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder extends RecyclerView.ViewHolder {

    ViewCache views;

    public ItemHolder(View itemView) {
        super(itemView);
        views = new ViewCache(itemView);
    }

    public View getItemView() {
        return views.getRootView();
    }

    public <T extends View> T findView(int id) {
        return views.findView(id);
    }

    public class ViewCache {

        private SparseArray<View> cache = new SparseArray<>();
        View itemView;

        ViewCache(View itemView) {
            this.itemView = itemView;
        }

        public View getRootView() {
            return itemView;
        }

        public <T extends View> T findView(int id) {
            View view = cache.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                cache.put(id, view);
            }
            // The cast is unchecked, so a wrong target type fails with ClassCastException at the
            // caller's assignment, not here.
            return (T)view;
        }
    }
}
