/*
 * Item-binding callback for a recycler list whose rows are string-to-string maps. It keeps a
 * reference to the MineCreditActivity that creates it.
 */
package com.wellebex.mobile.daxd.ui;

import com.wellebex.yr.universal.library.adapter.ItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;

import java.util.HashMap;

class MineCreditCallback implements ItemBinder<HashMap<String, String>> {

    MineCreditCallback(MineCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindItem(RecyclerViewHolder viewHolder, int position, HashMap<String, String> inputBean) {}

    private final MineCreditActivity activity;

}
