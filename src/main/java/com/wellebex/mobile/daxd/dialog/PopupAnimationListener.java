/*
 * Listens to ListPopup's exit animation and, once it ends, hands removal of the overlay to
 * PopupRemoveRunnable through the decor view's post rather than removing it inside the callback.
 */
package com.wellebex.mobile.daxd.dialog;

import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {
    final ListPopup popup;

    PopupAnimationListener(ListPopup listPopup) {
        popup = listPopup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束后在下一帧移除弹窗
        popup.decorView.post(new PopupRemoveRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
