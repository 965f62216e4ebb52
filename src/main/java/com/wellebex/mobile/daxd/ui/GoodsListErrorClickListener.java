/*
 * Click handler for the goods list error view that runs the goods query again in EVENT_DATA_TARGET
 * mode, the same mode the retry listener uses.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;

import com.wellebex.mobile.daxd.bean.enums.EventMode;

class GoodsListErrorClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    GoodsListErrorClickListener(GoodsListActivity goodsListActivity) {
        this.activity = goodsListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.queryGoods(EventMode.EVENT_DATA_TARGET);
    }
}
