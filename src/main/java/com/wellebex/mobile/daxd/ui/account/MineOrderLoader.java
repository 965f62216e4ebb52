/*
 * A Runnable that ends the fragment's load-more state, appends ten newly constructed MineOrder
 * objects to its orders list and passes that list back to the adapter.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.bean.modle.MineOrder;

class MineOrderLoader implements Runnable {

    final MineOrderListFragment thiz;

    MineOrderLoader(MineOrderListFragment order) {
        this.thiz = order;
    }

    @Override
    public void run() {
        thiz.recyclerView.loadMoreComplete();
        for (int i =0; i < 10; i++) {
            thiz.orders.add(new MineOrder());
        }
        thiz.adapter.setItems(thiz.orders);
    }
}
