/*
 * Swipe-to-refresh handler for the goods list that queries goods again in EVENT_REFRESH_DATA mode,
 * unlike the error and retry clicks, which use EVENT_DATA_TARGET.
 */
package com.wellebex.mobile.daxd.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

class GoodsListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GoodsListActivity activity;

    GoodsListRefreshListener(GoodsListActivity goodsListActivity) {
        this.activity = goodsListActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.queryGoods(EventMode.EVENT_REFRESH_DATA);
    }
}
