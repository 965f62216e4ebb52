/*
 * Posted with a delay by MineOrderRefreshFragment.onLoadMore: ends the load-more state, appends
 * ten blank MineOrder rows to the shared orders list and rebinds the adapter to it.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.bean.modle.MineOrder;

class LoadMoreOrdersRunnable implements Runnable {
    final MineOrderRefreshFragment owner;

    LoadMoreOrdersRunnable(MineOrderRefreshFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recyclerView.loadMoreComplete();
        for (int i = 0; i<10; i++) {
            owner.orders.add(new MineOrder());
        }
        owner.adapter.setData(owner.orders);
    }
}
