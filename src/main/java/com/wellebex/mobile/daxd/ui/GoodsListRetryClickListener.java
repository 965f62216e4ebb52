/*
 * Click handler for the goods list retry view that queries goods again in EVENT_DATA_TARGET mode,
 * the same as the error view listener.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

class GoodsListRetryClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    GoodsListRetryClickListener(GoodsListActivity goodsListActivity) {
        this.activity = goodsListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.queryGoods(EventMode.EVENT_DATA_TARGET);
    }
}
