/*
 * Last step of ListPopup's dismissal, run from the decor view's message queue. It detaches the
 * overlay, clears showing so dismiss works again, then notifies the dismiss listener if one is
 * set.
 */
package com.wellebex.mobile.daxd.dialog;

class PopupRemoveRunnable implements Runnable {
    final PopupAnimationListener listener;

    PopupRemoveRunnable(PopupAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.popup.decorView.removeView(listener.popup.popupView);

        listener.popup.showing = false;

        if (listener.popup.dismissListener != null) {
            listener.popup.dismissListener.onDismiss(listener.popup);
        }
    }
}
