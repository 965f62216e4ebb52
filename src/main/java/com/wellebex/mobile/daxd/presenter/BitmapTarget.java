package com.wellebex.mobile.daxd.presenter;

import android.graphics.Bitmap;

/**
 * function: Glide 加载 Bitmap 完成后交给页面显示
 */

class BitmapTarget extends com.bumptech.glide.f.a.g_2<Bitmap> {
    BitmapTarget(ProductScanPresenter o) {
        owner = o;
    }

    final ProductScanPresenter owner;

    /**
     * Shows the loaded bitmap through the owner's view11, so owner and view11 must be set.
     */
    @Override
    public void a(Bitmap resource, com.bumptech.glide.f.b.b_2<? super Bitmap> glideAnimation) {
        owner.view11.showQrCode(resource);
    }
}
