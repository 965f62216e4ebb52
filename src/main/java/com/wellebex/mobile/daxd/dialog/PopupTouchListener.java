package com.wellebex.mobile.daxd.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the touch area outside the list sheet: a touch there dismisses the popup.
 */
class PopupTouchListener implements View.OnTouchListener {
    final ListPopup popup;

    PopupTouchListener(ListPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popup.dismiss();
        }
        return false;
    }
}
