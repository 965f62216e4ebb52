/*
 * Handles a tap on a ListPopup row. It reports the 0-based row position to the item listener if
 * one is set, then starts the popup's dismissal with its exit animation.
 */
package com.wellebex.mobile.daxd.dialog;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

    final ListPopup popup;

    PopupItemClickListener(ListPopup listPopup) {
        popup = listPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (popup.itemSelectListener != null) {
            popup.itemSelectListener.onItemSelected(popup, position);
        }

        popup.dismiss();
    }
}
