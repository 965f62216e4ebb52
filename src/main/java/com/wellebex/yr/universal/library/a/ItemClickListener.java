/*
 * Holds the adapter and the position captured at bind time. The adapter's listener is read on each
 * click, so a listener set later still receives clicks.
 */
package com.wellebex.yr.universal.library.a;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BaseRecyclerAdapter owner;
    final int position;

    ItemClickListener(BaseRecyclerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemClick(position);
        }
    }
}
