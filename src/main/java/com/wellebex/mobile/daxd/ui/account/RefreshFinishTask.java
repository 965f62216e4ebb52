/*
 * A Runnable that stops the fragment's refresh spinner and turns load-more back on for its list.
 */
package com.wellebex.mobile.daxd.ui.account;

class RefreshFinishTask implements Runnable {
    RefreshFinishTask(MineOrderListFragment order) {
        this.thiz = order;
    }

    final MineOrderListFragment thiz;

    @Override
    public void run() {
        thiz.refreshLayout.setRefreshing(false);
        thiz.recyclerView.setLoadMoreEnabled(true);
    }
}
