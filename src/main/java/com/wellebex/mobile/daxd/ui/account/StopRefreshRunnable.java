/*
 * Posted by MineOrderRefreshFragment.onRefresh after a delay: hides the refresh spinner and turns
 * load-more back on.
 */
package com.wellebex.mobile.daxd.ui.account;

class StopRefreshRunnable implements Runnable {
    final MineOrderRefreshFragment owner;

    StopRefreshRunnable(MineOrderRefreshFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
        owner.recyclerView.setLoadMoreEnabled(true);
    }
}
