/*
 * Handles a row tap in SelectPopupWindow's list: it records the selection and notifies the
 * listener, rebinds the adapter to the current items, then dismisses the popup.
 */
package com.wellebex.mobile.daxd.dialog;

import android.view.View;
import android.widget.AdapterView;

class SelectPopupItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPopupWindow popup;

    SelectPopupItemClickListener(SelectPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View itemView, int position, long id) {
        popup.selectIndex(position);
        popup.adapter.setData(popup.items);
        popup.dismiss();
    }
}
