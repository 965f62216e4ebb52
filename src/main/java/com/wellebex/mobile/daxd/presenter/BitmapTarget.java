package com.wellebex.mobile.daxd.presenter;

import android.graphics.Bitmap;

/**
 * function: Glide 加载 Bitmap 完成后交给页面显示
 */

class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    BitmapTarget(ProductScanPresenter o) {
        owner = o;
    }

    final ProductScanPresenter owner;

    /**
     * Shows the loaded bitmap through the owner's view, so owner and view must be set.
     */
    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
        owner.view.showQrCode(resource);
    }
}
