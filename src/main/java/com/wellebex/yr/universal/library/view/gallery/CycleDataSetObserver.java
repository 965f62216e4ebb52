/*
 * Relays every change or invalidation of a wrapped pager adapter to the cycle adapter. That makes
 * CycleViewPager recount its pages, including the two extra edge pages.
 */
package com.wellebex.yr.universal.library.view.gallery;

import android.database.DataSetObserver;

class CycleDataSetObserver extends DataSetObserver {

    final CycleViewPager.CycleAdapter cycleAdapter;

    final CycleViewPager pager;

    CycleDataSetObserver(CycleViewPager.CycleAdapter cycleAdapter, CycleViewPager pager) {
        this.cycleAdapter = cycleAdapter;
        this.pager = pager;
    }

    @Override
    public void onChanged() {
        this.cycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        this.cycleAdapter.notifyDataSetChanged();
    }
}
